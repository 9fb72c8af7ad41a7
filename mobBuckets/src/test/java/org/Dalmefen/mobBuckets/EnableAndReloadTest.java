/*
 * Checks the plug-in's start-up, its reload command and its tab completion on the server built by
 * PluginTestBase. Each test gets a new temporary plugins folder and new log and console lists, so
 * the files and lines seen belong to that test's start alone.
 */
package org.Dalmefen.mobBuckets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class EnableAndReloadTest extends PluginTestBase {

    @Test
    void enablingWritesTheDefaultFilesAndRegistersTheCommand() {
        for (String file : List.of("config.yml", "messages.yml", "tooltips.yml", "head.yml")) {
            assertTrue(Files.isRegularFile(pluginsFolder.resolve("MobBuckets").resolve(file)), file);
        }
        // log collects only the MobBuckets logger's messages since startServer, so exactly one
        // line means enabling logged nothing else, such as a warning.
        assertEquals(List.of("MobBuckets has been enabled successfully."), log);

        server.dispatchCommand(console::add, "mobbuckets reload all");
        assertEquals(List.of("§aReloaded all."), console);

        server.disablePlugins();
        // Index 1 holds only if nothing was logged between enabling and disabling, the reload
        // included.
        assertEquals("MobBuckets has been disabled.", log.get(1));
    }

    @Test
    void reloadPicksUpAnEditedFile() throws Exception {
        edit("tooltips.yml", "'&fBucket of %mob%'", "'&6Jar of %mob%'");
        // edit already dispatched the reload, so the console holds just its confirmation.
        assertEquals(List.of("§aReloaded tooltips.yml."), console);

        Player player = sneakingWith("Alex", new ItemStack(Material.BUCKET));
        ItemStack bucket = capture(player, spawn(EntityType.COW));

        assertEquals("§6Jar of Cow", bucket.getItemMeta().getDisplayName());
    }

    @Test
    void unknownOrMissingFileIsRefusedWithTheUsage() {
        String usage = "/mobbuckets reload <config.yml|messages.yml|tooltips.yml|head.yml|all>";

        server.dispatchCommand(console::add, "mobbuckets reload plugin.yml");
        server.dispatchCommand(console::add, "mobbuckets reload");

        // The unknown name gives the red message and then the usage. The bare "reload" gives the
        // usage alone.
        assertEquals(List.of("§cUnknown file: plugin.yml", usage, usage), console);
    }

    @Test
    void tabCompletionOffersTheSubCommandThenTheFiles() {
        // The completer is taken from the registered command, so this also checks that enabling
        // attached it.
        TabCompleter completer = JavaPlugin.getProvidingPlugin(MobBuckets.class).getCommand("mobbuckets").getTabCompleter();

        // Matching is by prefix. "re" keeps reload, "m" keeps only messages.yml, an empty word
        // keeps all five names, and a first word other than reload yields nothing.
        assertEquals(List.of("reload"), completer.onTabComplete(console::add, null, "mobbuckets", new String[]{"re"}));
        assertEquals(List.of("messages.yml"), completer.onTabComplete(console::add, null, "mobbuckets", new String[]{"reload", "m"}));
        assertEquals(5, completer.onTabComplete(console::add, null, "mobbuckets", new String[]{"reload", ""}).size());
        assertEquals(List.of(), completer.onTabComplete(console::add, null, "mobbuckets", new String[]{"give", ""}));
    }
}
