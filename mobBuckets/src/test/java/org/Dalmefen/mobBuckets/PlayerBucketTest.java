/*
 * Covers player buckets: a head dropped on death, crafting a bucket from a bucket and heads, the
 * grids that are refused, and using the bucket to bring the stored players to the clicked spot.
 * Crafting goes through PluginTestBase.craft, which fires PrepareItemCraftEvent on a new grid and
 * returns it, so a null result means no bucket was made.
 */
package org.Dalmefen.mobBuckets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class PlayerBucketTest extends PluginTestBase {

    @Test
    void dyingPlayerDropsTheirHeadWhilePlayerBucketsAreOn() throws Exception {
        Player alex = join("Alex");

        // Damage of 100 kills the player at once, which drops their head.
        alex.damage(100, null);

        SkullMeta head = (SkullMeta) world.getDroppedItems().get(0).getItemMeta();
        assertEquals("§fAlex's Head", head.getDisplayName());
        assertEquals(List.of("§7Craft it with a bucket to catch Alex"), head.getLore());
        assertSame(alex, head.getOwningPlayer());

        // With player buckets off, Bob's death adds no drop, so only Alex's head remains on the
        // ground.
        edit("config.yml", "player-buckets:\n  enabled: true", "player-buckets:\n  enabled: false");
        join("Bob").damage(100, null);
        assertEquals(1, world.getDroppedItems().size());
    }

    @Test
    void bucketAndHeadsCraftABucketOfPlayersAndShiftClickIsBlocked() {
        Player alex = join("Alex");
        // The empty (null) slot does not matter. Both owners are listed in the lore, in grid
        // order.
        CraftingInventory grid = craft(new ItemStack(Material.BUCKET), head(alex), null, head(join("Bob")));

        ItemMeta result = grid.getResult().getItemMeta();
        assertEquals("§fBucket of Player", result.getDisplayName());
        assertEquals(List.of("§7Contains: §fAlex, Bob"), result.getLore());
        assertEquals(new NamespacedKey("mobbuckets", "player"), result.getItemModel());

        // The third argument is a shift-click. A normal click crafts, while a shift-click is
        // cancelled and the result cleared.
        assertFalse(fire(new CraftItemEvent(grid, alex, false)).isCancelled());
        assertTrue(fire(new CraftItemEvent(grid, alex, true)).isCancelled());
        assertNull(grid.getResult());
        // A result put back is cleared again after one scheduler tick, so the blocking lasts
        // beyond the click itself.
        grid.setResult(new ItemStack(Material.STONE));
        server.getScheduler().tick();
        assertNull(grid.getResult());
    }

    @Test
    void craftingIsRefusedForAnyOtherGrid() throws Exception {
        ItemStack bucket = new ItemStack(Material.BUCKET);
        ItemStack alex = head(join("Alex"));
        ItemStack bob = head(join("Bob"));

        // Refused grids, in order: two buckets, an extra stone, the same head twice, a head with
        // no bucket, and a head with no owner.
        assertNull(craft(bucket, bucket, alex).getResult());
        assertNull(craft(bucket, alex, new ItemStack(Material.STONE)).getResult());
        assertNull(craft(bucket, alex, alex).getResult());
        assertNull(craft(alex).getResult());
        assertNull(craft(bucket, new ItemStack(Material.PLAYER_HEAD)).getResult());
        // A limit of 1 player rejects two heads. The limit is restored before multi-player buckets
        // are turned off, so only that switch refuses the next grid, while a single head still
        // crafts.
        edit("config.yml", "max-players-per-bucket: 8", "max-players-per-bucket: 1");
        assertNull(craft(bucket, alex, bob).getResult());
        edit("config.yml", "max-players-per-bucket: 1", "max-players-per-bucket: 8");
        edit("config.yml", "allow-multi-player-buckets: true", "allow-multi-player-buckets: false");
        assertNull(craft(bucket, alex, bob).getResult());
        assertEquals("§fBucket of Player", craft(bucket, alex).getResult().getItemMeta().getDisplayName());
    }

    @Test
    void otherRecipesKeepTheResultTheServerGaveThem() {
        ItemStack result = new ItemStack(Material.STONE, 4);
        // One grid has a bucket but no head, the other a head but no bucket. Neither is a
        // player-bucket grid, so the server's result object is left as it was.
        for (CraftingInventory grid : List.of(new CraftingInventory(new ItemStack(Material.STONE), new ItemStack(Material.BUCKET)),
                new CraftingInventory(new ItemStack(Material.PLAYER_HEAD), new ItemStack(Material.STONE)))) {
            grid.setResult(result);
            assertSame(result, fire(new PrepareItemCraftEvent(grid)).getInventory().getResult());
        }
    }

    @Test
    void longNameListsWrapOntoIndentedLines() throws Exception {
        // The names alone are measured. "Alexander, Benjamin" would be 19 characters, over 16, so
        // Benjamin starts a new line, indented as wide as "Contains: ". "Benjamin, Chloe" is 15
        // characters, which fits.
        edit("config.yml", "lore-name-wrap-length: 32", "lore-name-wrap-length: 16");

        ItemStack result = craft(new ItemStack(Material.BUCKET),
                head(join("Alexander")), head(join("Benjamin")), head(join("Chloe"))).getResult();

        assertEquals(List.of("§7Contains: §fAlexander", "§7          §fBenjamin, Chloe"), result.getItemMeta().getLore());
    }

    @Test
    void usingTheBucketBringsTheOnlineStoredPlayersAndSkipsOfflineOnes() {
        Player alex = join("Alex");
        Player bob = join("Bob");
        Player user = join("Sam");
        user.getInventory().setItemInMainHand(craft(new ItemStack(Material.BUCKET), head(alex), head(bob)).getResult());
        // Bob quits first, so he stays at his join spot (x 5.5), while Alex is brought to the
        // release spot at (0.5, 64, 0.5).
        server.quit(bob);

        useOnFloor(user);

        Location at = alex.getLocation();
        assertEquals(List.of(0.5, 64.0, 0.5), List.of(at.getX(), at.getY(), at.getZ()));
        assertEquals(5.5, bob.getLocation().getX());
        assertEquals(Material.BUCKET, user.getInventory().getItemInMainHand().getType());
        assertFalse(user.getInventory().getItemInMainHand().hasItemMeta());
    }

    @Test
    void damagedEntriesInTheStoredPlayerListAreSkipped() {
        Player alex = join("Alex");
        Player user = join("Sam");
        ItemStack bucket = craft(new ItemStack(Material.BUCKET), head(alex)).getResult();
        ItemMeta meta = bucket.getItemMeta();
        NamespacedKey uuids = new NamespacedKey("mobbuckets", "player_bucket_uuids");
        // The stored players are one semicolon-separated string of UUIDs. The unreadable first
        // entry is skipped, and Alex, the second, still arrives at x 0.5.
        meta.getPersistentDataContainer().set(uuids, PersistentDataType.STRING, "not-a-uuid;" + alex.getUniqueId());
        bucket.setItemMeta(meta);
        user.getInventory().setItemInMainHand(bucket);

        useOnFloor(user);

        assertEquals(0.5, alex.getLocation().getX());
    }

    @Test
    void joiningPlayerIsSentTheConfiguredResourcePack() throws Exception {
        // With the pack switched off nothing is sent. Switched on with an empty url, still nothing
        // is sent.
        assertNull(join("Alex").getResourcePack());
        edit("config.yml", "resource-pack:\n  enabled: false", "resource-pack:\n  enabled: true");
        assertNull(join("Bob").getResourcePack());

        // With a url the pack is sent with no id or hash, only the prompt. Once sha1 and id are
        // set, both are passed on, with the id parsed as a UUID.
        edit("config.yml", "url: ''", "url: 'https://packs.example/mobbuckets.zip'");
        Component prompt = Component.text("§7This server uses the §fMob Buckets §7resource pack.");
        assertEquals(new Player.ResourcePack(null, "https://packs.example/mobbuckets.zip", null, prompt, false),
                join("Sam").getResourcePack());

        String id = "4f6c1a52-86d7-4a4e-9c1e-2a3b5d7e9f01";
        edit("config.yml", "sha1: ''\n  id: ''", "sha1: 'a1b2c3'\n  id: '" + id + "'");
        assertEquals(new Player.ResourcePack(UUID.fromString(id), "https://packs.example/mobbuckets.zip", "a1b2c3", prompt, false),
                join("Kim").getResourcePack());
    }
}
