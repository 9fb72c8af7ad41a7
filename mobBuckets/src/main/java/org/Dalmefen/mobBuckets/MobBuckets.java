/*
 * Plugin entry point that builds every component once when the plugin is enabled and wires them
 * together by passing them into constructors. ConfigManager and PluginKeys are created first
 * because the registry handler and the managers depend on them. The same BucketRegistry,
 * CooldownManager, ClutchManager and PlayerBucketManager objects go to every listener that needs
 * them, so a bucket recorded during capture is found through the same registry when it is used.
 * Disabling only writes a log line.
 */
package org.Dalmefen.mobBuckets;

import org.Dalmefen.mobBuckets.command.MobBucketsCommand;
import org.Dalmefen.mobBuckets.config.ConfigManager;
import org.Dalmefen.mobBuckets.constants.PluginKeys;
import org.Dalmefen.mobBuckets.listener.BucketUseListener;
import org.Dalmefen.mobBuckets.listener.CraftingListener;
import org.Dalmefen.mobBuckets.listener.FallDamageListener;
import org.Dalmefen.mobBuckets.listener.MobInteractListener;
import org.Dalmefen.mobBuckets.listener.PlayerDeathListener;
import org.Dalmefen.mobBuckets.listener.ResourcePackListener;
import org.Dalmefen.mobBuckets.manager.BucketItemManager;
import org.Dalmefen.mobBuckets.manager.ClutchManager;
import org.Dalmefen.mobBuckets.manager.CooldownManager;
import org.Dalmefen.mobBuckets.manager.DeathMessageManager;
import org.Dalmefen.mobBuckets.manager.EntityStorageManager;
import org.Dalmefen.mobBuckets.manager.MobCaptureManager;
import org.Dalmefen.mobBuckets.manager.PlayerBucketManager;
import org.Dalmefen.mobBuckets.persistence.BucketPDCHandler;
import org.Dalmefen.mobBuckets.registry.BucketRegistry;
import org.bukkit.plugin.java.JavaPlugin;

public final class MobBuckets extends JavaPlugin {

    private ConfigManager configManager;
    private PluginKeys pluginKeys;
    private BucketRegistry bucketRegistry;
    private BucketPDCHandler pdcHandler;

    private EntityStorageManager storageManager;
    private BucketItemManager bucketItemManager;
    private MobCaptureManager captureManager;

    private PlayerBucketManager playerBucketManager;
    private ClutchManager clutchManager;
    private DeathMessageManager deathMessageManager;

    @Override
    public void onEnable() {
        // saveDefaultConfig copies config.yml out of the jar only when it is not already in the
        // data folder, so ConfigManager's own load of config.yml then finds an existing file.
        saveDefaultConfig();

        configManager = new ConfigManager(this);
        pluginKeys = new PluginKeys(this);

        // These take no arguments and are created once here, so the components they are passed to
        // share one instance.
        bucketRegistry = new BucketRegistry();
        storageManager = new EntityStorageManager();
        pdcHandler = new BucketPDCHandler(pluginKeys, bucketRegistry);

        bucketItemManager = new BucketItemManager(configManager);

        playerBucketManager = new PlayerBucketManager(this, configManager);
        deathMessageManager = new DeathMessageManager(configManager);
        // DeathMessageManager is built before ClutchManager because ClutchManager needs it in its
        // constructor; PlayerDeathListener later gets this same instance, so the two share its
        // state.
        clutchManager = new ClutchManager(configManager, deathMessageManager);

        // Only a local variable, yet the one instance is passed to both MobCaptureManager and
        // BucketUseListener, so capture and release share it.
        CooldownManager cooldownManager = new CooldownManager();

        captureManager = new MobCaptureManager(
                configManager,
                storageManager,
                bucketItemManager,
                bucketRegistry,
                pdcHandler,
                cooldownManager
        );

        MobBucketsCommand command = new MobBucketsCommand(configManager);
        // getCommand returns null when plugin.yml does not declare the command; the guard skips
        // the wiring instead of throwing a NullPointerException.
        if (getCommand("mobbuckets") != null) {
            getCommand("mobbuckets").setExecutor(command);
            getCommand("mobbuckets").setTabCompleter(command);
        }

        // Listeners are registered only after every manager exists, because each one receives its
        // collaborators in its constructor.
        getServer().getPluginManager().registerEvents(new ResourcePackListener(configManager), this);
        getServer().getPluginManager().registerEvents(new MobInteractListener(captureManager), this);
        getServer().getPluginManager().registerEvents(
                new BucketUseListener(
                        pdcHandler,
                        bucketRegistry,
                        cooldownManager,
                        playerBucketManager,
                        clutchManager
                ),
                this
        );
        getServer().getPluginManager().registerEvents(
                new PlayerDeathListener(playerBucketManager, deathMessageManager),
                this
        );
        getServer().getPluginManager().registerEvents(
                new CraftingListener(this, playerBucketManager),
                this
        );
        // This is the same ClutchManager that BucketUseListener registers clutches with, so a
        // clutch started by a release is visible here when the player takes fall damage.
        getServer().getPluginManager().registerEvents(new FallDamageListener(clutchManager), this);

        getLogger().info("MobBuckets has been enabled successfully.");
    }

    @Override
    public void onDisable() {
        getLogger().info("MobBuckets has been disabled.");
    }
}
