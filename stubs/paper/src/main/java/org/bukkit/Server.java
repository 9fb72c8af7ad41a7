// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The host: loads plug-in jars by their plugin.yml, keeps the entities and players, passes events
 * to the plug-ins' listeners and runs console commands. Start it with the plug-in jars as
 * arguments; type commands, or "stop".
 */
public class Server {

    private final File pluginsFolder;
    private final Logger logger = Logger.getLogger("Server");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<UUID, Entity> entities = new HashMap<>();
    private final Map<UUID, Player> onlinePlayers = new HashMap<>();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        // A second Server quietly replaces the first in Bukkit here; real Bukkit throws when the
        // server is set twice.
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        Server server = new Server(new File("plugins"));
        for (String jar : args) {
            server.loadPlugin(new File(jar));
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(lines::add);
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        CommandSender sender = message -> server.getLogger().info(message.replaceAll("§.", ""));
        for (String line; !"stop".equals(line = lines.poll(50, TimeUnit.MILLISECONDS)); ) {
            if (line != null && !line.isBlank()) {
                server.dispatchCommand(sender, line);
            }
            server.getScheduler().tick();
        }
        server.disablePlugins();
    }

    /**
     * Loads a plug-in jar (or classes folder) by its plugin.yml and enables it.
     */
    public JavaPlugin loadPlugin(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
        FileConfiguration description;
        try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(this, description, loader, new File(pluginsFolder, description.getString("name")));
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugins() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
    }

    /**
     * Only plug-in commands are looked up here: the first plug-in declaring the name wins, and no
     * permission is checked, unlike Bukkit.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0].toLowerCase());
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return true;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
        return false;
    }

    /**
     * A player joins in the given place: the server keeps them and fires PlayerJoinEvent.
     */
    public Player join(String name, Location location) {
        Player player = new Player(name, location);
        addEntity(player);
        onlinePlayers.put(player.getUniqueId(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        onlinePlayers.remove(player.getUniqueId());
        entities.remove(player.getUniqueId());
    }

    void addEntity(Entity entity) {
        entities.put(entity.getUniqueId(), entity);
    }

    /**
     * Only entities still in a world: removed and dead ones are gone.
     */
    public List<Entity> getEntities() {
        return entities.values().stream().filter(Entity::isValid).toList();
    }

    public Entity getEntity(UUID id) {
        Entity entity = entities.get(id);
        return entity != null && entity.isValid() ? entity : null;
    }

    public Player getPlayer(UUID id) {
        return onlinePlayers.get(id);
    }

    /**
     * A player who has quit comes back nameless here; real Bukkit can still name a player it has
     * seen.
     */
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player online = getPlayer(id);
        return online != null ? online : () -> id;
    }

    /**
     * Returns nothing here, whereas Bukkit returns how many players got the message.
     */
    public void broadcastMessage(String message) {
        logger.info(message);
        onlinePlayers.values().forEach(player -> player.sendMessage(message));
    }

    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Logger getLogger() {
        return logger;
    }
}
