/*
 * Loads config.yml, messages.yml, tooltips.yml and head.yml from the plugin's data folder, copying
 * the bundled default for any file that is not on disk yet, and keeps each one as a
 * FileConfiguration. reload replaces one file, or all of them, by file name. The helper getters
 * read fixed keys from the current config object on every call, so they show the result of the
 * latest reload. Callers that kept an older FileConfiguration reference still see the old
 * contents.
 */
package org.Dalmefen.mobBuckets.config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {

    private final JavaPlugin plugin;

    /**
     * Each of the four fields is replaced by a new object on reload rather than updated in place.
     */
    private FileConfiguration config;
    private FileConfiguration messages;
    private FileConfiguration tooltips;
    private FileConfiguration headConfig;

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
        // Files are loaded in the constructor, so every getter returns a loaded configuration once
        // construction finishes.
        loadFiles();
    }

    private void loadFiles() {
        config = load("config.yml");
        messages = load("messages.yml");
        tooltips = load("tooltips.yml");
        headConfig = load("head.yml");
    }

    private FileConfiguration load(String name) {
        File file = new File(plugin.getDataFolder(), name);
        if (!file.exists()) {
            // With replace set to false, saveResource copies the default out of the jar. It throws
            // IllegalArgumentException if the jar has no resource with that name.
            plugin.saveResource(name, false);
        }
        // Bukkit's loadConfiguration logs read or parse errors and returns an empty configuration
        // instead of throwing. A broken file therefore behaves as if every key were missing.
        return YamlConfiguration.loadConfiguration(file);
    }

    // =========================
    // RELOAD
    // =========================

    public boolean reload(String type) {
        // Matching is case-insensitive, so "Head.YML" reloads head.yml. An unknown name returns
        // false and leaves every field unchanged.
        switch (type.toLowerCase()) {
            case "config.yml" -> {
                // reloadConfig also refreshes JavaPlugin's own getConfig copy of config.yml, so
                // that copy and the field here are re-read together.
                plugin.reloadConfig();
                config = load("config.yml");
                return true;
            }
            case "messages.yml" -> {
                messages = load("messages.yml");
                return true;
            }
            case "tooltips.yml" -> {
                tooltips = load("tooltips.yml");
                return true;
            }
            case "head.yml" -> {
                headConfig = load("head.yml");
                return true;
            }
            // "all" re-reads the plugin's own copy and then all four files, in the same order as
            // the constructor.
            case "all" -> {
                plugin.reloadConfig();
                loadFiles();
                return true;
            }
            default -> {
                return false;
            }
        }
    }

    // =========================
    // GETTERS
    // =========================

    public FileConfiguration config() {
        return config;
    }

    public FileConfiguration messages() {
        return messages;
    }

    public FileConfiguration tooltips() {
        return tooltips;
    }

    public FileConfiguration heads() {
        return headConfig;
    }

    // =========================
    // HELPERS
    // =========================

    public boolean isPluginEnabled() {
        // No defaults are set on these loaded files, so a missing key makes getBoolean return
        // false and getDouble return 0.0. A missing settings.plugin-enabled therefore reads as
        // disabled.
        return config.getBoolean("settings.plugin-enabled");
    }

    public double getBucketCooldown() {
        return config.getDouble("settings.bucket-cooldown");
    }

    public boolean isCaptureEnabled() {
        return config.getBoolean("capture.enabled");
    }

    public boolean requireSneak() {
        return config.getBoolean("capture.require-sneak");
    }

    public boolean requireEmptyBucket() {
        return config.getBoolean("capture.require-empty-bucket");
    }

    public boolean isClutchEnabled() {
        return config.getBoolean("clutch.enabled");
    }

    public double getMinFallDistance() {
        return config.getDouble("clutch.min-fall-distance");
    }

    public double getDamageMultiplier() {
        return config.getDouble("clutch.damage-transfer-multiplier");
    }

    public boolean respectArmor() {
        return config.getBoolean("clutch.respect-armor");
    }

    public boolean respectFeatherFalling() {
        return config.getBoolean("clutch.respect-feather-falling");
    }

    public boolean isVoidEnabled() {
        return config.getBoolean("clutch.void.enabled");
    }

    public boolean killEntityInVoid() {
        return config.getBoolean("clutch.void.kill-entity");
    }

    public boolean allowCrossWorld() {
        return config.getBoolean("settings.allow-cross-world-storage");
    }

    public boolean preventDupes() {
        return config.getBoolean("items.prevent-duplication");
    }
}
