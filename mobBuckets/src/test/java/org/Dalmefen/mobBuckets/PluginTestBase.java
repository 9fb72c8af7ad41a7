/*
 * Shared base for the plug-in tests. Before each test it loads the compiled plug-in into a new
 * server over a temporary plugins folder and lays a stone floor block at (0, 63, 0); after each
 * test it disables the plug-ins. Helpers act as players would (joining, sneaking with an item,
 * right-clicking mobs and the floor, crafting) by firing the matching events through the plugin
 * manager. edit changes a data file and reloads it with the command. The MobBuckets logger's
 * messages collect in log and command replies in console.
 */
package org.Dalmefen.mobBuckets;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server with the plug-in in target/classes, read by its plugin.yml as the
 * server reads the jar, and fires the events that players' actions would.
 */
abstract class PluginTestBase {

    @TempDir
    Path pluginsFolder;

    final List<String> log = new ArrayList<>();
    final List<String> console = new ArrayList<>();
    /**
     * The world and both lists are fields, so under JUnit's default of one instance per test each
     * test gets its own.
     */
    final World world = new World("world");
    Server server;

    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            log.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeEach
    void startServer() throws Exception {
        // The handler is added before loading so that the enable message is caught. The named
        // logger is shared across the JVM, so stopServer removes the handler again to stop
        // handlers piling up from test to test.
        Logger.getLogger("MobBuckets").addHandler(logHandler);
        server = new Server(pluginsFolder.toFile());
        server.loadPlugin(new File("target/classes"));
        world.getBlockAt(0, 63, 0).setType(Material.STONE);
    }

    @AfterEach
    void stopServer() {
        server.disablePlugins();
        Logger.getLogger("MobBuckets").removeHandler(logHandler);
    }

    /**
     * Edits a file in the plug-in's data folder and reloads it with the command, as an admin would.
     */
    void edit(String file, String from, String to) throws IOException {
        Path path = pluginsFolder.resolve("MobBuckets").resolve(file);
        String text = Files.readString(path);
        // Fails at once if the text to replace is missing, so a change to a default file cannot
        // leave a test passing against an unedited config.
        assertTrue(text.contains(from), from);
        Files.writeString(path, text.replace(from, to));
        // Replies go to console, which is why tests see a reload confirmation after every edit.
        server.dispatchCommand(console::add, "mobbuckets reload " + file);
    }

    Player join(String name) {
        // Players join at x 5.5, away from the release spot at x 0.5, so a player who was moved
        // can be told by position.
        return server.join(name, new Location(world, 5.5, 64, 5.5));
    }

    Player sneakingWith(String name, ItemStack item) {
        Player player = join(name);
        player.setSneaking(true);
        player.getInventory().setItemInMainHand(item);
        return player;
    }

    Entity spawn(EntityType type) {
        return world.spawnEntity(new Location(world, 2.5, 64, 2.5), type);
    }

    <T extends Event> T fire(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    ItemStack capture(Player player, Entity entity) {
        fire(new PlayerInteractEntityEvent(player, entity, EquipmentSlot.HAND));
        return player.getInventory().getItemInMainHand();
    }

    /**
     * A right-click with the main hand on the top face of the stone block at (0, 63, 0), so what
     * is released stands in the block above it.
     */
    PlayerInteractEvent useOnFloor(Player player) {
        return fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
                player.getInventory().getItemInMainHand(), world.getBlockAt(0, 63, 0), BlockFace.UP, EquipmentSlot.HAND));
    }

    List<LivingEntity> entities(EntityType type) {
        // Meant only for living types: the cast fails on any other entity.
        return world.getEntities().stream().filter(entity -> entity.getType() == type).map(LivingEntity.class::cast).toList();
    }

    ItemStack head(Player owner) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwningPlayer(owner);
        head.setItemMeta(meta);
        return head;
    }

    CraftingInventory craft(ItemStack... grid) {
        // The new grid has no result set before the event, so getResult afterwards returns what
        // the listeners left there.
        return fire(new PrepareItemCraftEvent(new CraftingInventory(grid))).getInventory();
    }
}
