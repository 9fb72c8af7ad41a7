// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * A plug-in loaded from a jar by its plugin.yml. Its data folder is plugins/&lt;name&gt;.
 */
public abstract class JavaPlugin implements Plugin {

    private Server server;
    private String name;
    private File dataFolder;
    private URLClassLoader loader;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /**
     * Called by the server once, before onEnable.
     */
    public final void init(Server server, FileConfiguration description, URLClassLoader loader, File dataFolder) {
        this.server = server;
        this.name = description.getString("name");
        this.loader = loader;
        this.dataFolder = dataFolder;
        if (description.get("commands") instanceof Map<?, ?> declared) {
            declared.keySet().forEach(command -> commands.put(command.toString(),
                    new PluginCommand(description.getString("commands." + command + ".usage"))));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Copies the resource from the plug-in's jar into the data folder; an existing file stays
     * unless replace is set.
     */
    public void saveResource(String resourcePath, boolean replace) {
        URL resource = loader.findResource(resourcePath);
        if (resource == null) {
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
        }
        File target = new File(dataFolder, resourcePath);
        // Bukkit logs a warning when it keeps an existing file, but this stub returns silently.
        if (target.exists() && !replace) {
            return;
        }
        try (InputStream in = resource.openStream()) {
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Bukkit logs a failed copy at severe level and goes on, but this stub throws instead.
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Unlike Bukkit, this stub sets no defaults from the config.yml in the jar, so keys absent
        // from the file have no default value.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    /**
     * The loaded plug-in whose class loader also loaded the given class.
     */
    public static JavaPlugin getProvidingPlugin(Class<?> type) {
        return Bukkit.getServer().getPlugins().stream()
                .filter(plugin -> plugin.getClass().getClassLoader() == type.getClassLoader())
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(type + " is not provided by a plugin"));
    }
}
