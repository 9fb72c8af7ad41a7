/*
 * Turns a crafting grid that holds exactly one empty bucket and one or more player heads into a
 * player bucket made by PlayerBucketManager, and blocks shift-click crafting of that result.
 * onPrepareCraft scans the grid once. Any other item means the grid belongs to another recipe, and
 * its result is left as it is, while a wrong mix of buckets and heads clears the result.
 * onCraftItem cancels shift-clicks on a player-bucket result and clears the result again on the
 * next tick.
 */
package org.Dalmefen.mobBuckets.listener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.Dalmefen.mobBuckets.manager.PlayerBucketManager;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;

public class CraftingListener implements Listener {

    private final Plugin plugin;
    private final PlayerBucketManager playerBucketManager;

    public CraftingListener(Plugin plugin, PlayerBucketManager playerBucketManager) {
        this.plugin = plugin;
        this.playerBucketManager = playerBucketManager;
    }

    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        if (!playerBucketManager.isEnabled()) return;

        CraftingInventory inventory = event.getInventory();
        ItemStack bucket = null;
        List<OfflinePlayer> heads = new ArrayList<>();
        LinkedHashMap<UUID, OfflinePlayer> uniqueHeads = new LinkedHashMap<>();

        // A second bucket clears the result. Any item that is not a head, or a head without a
        // usable owner, belongs to another recipe, whose result is left alone.
        for (ItemStack item : inventory.getMatrix()) {
            // Empty slots are skipped, so the bucket and the heads can sit anywhere in the grid.
            if (item == null || item.getType() == Material.AIR) continue;

            if (item.getType() == Material.BUCKET) {
                if (bucket != null) {
                    inventory.setResult(null);
                    return;
                }
                bucket = item;
                continue;
            }

            if (item.getType() != Material.PLAYER_HEAD) {
                return;
            }

            if (!(item.getItemMeta() instanceof SkullMeta skullMeta)) {
                return;
            }

            OfflinePlayer owner = skullMeta.getOwningPlayer();
            // A head with no owner, or an owner missing its UUID or name, returns without touching
            // the result, the same as for an unrelated item.
            if (owner == null || owner.getUniqueId() == null || owner.getName() == null) {
                return;
            }

            heads.add(owner);
            // putIfAbsent keeps the first head seen for each UUID and keeps grid order. The map's
            // size is compared with the list's size further down to detect duplicate heads.
            uniqueHeads.putIfAbsent(owner.getUniqueId(), owner);
        }

        // A grid holding only a bucket, or only heads, gets no result.
        if (bucket == null || heads.isEmpty()) {
            inventory.setResult(null);
            return;
        }

        // When multi-player buckets are off, two or more heads clear the result, even if the limit
        // further down would allow them.
        if (!playerBucketManager.allowMultiPlayerBuckets() && heads.size() > 1) {
            inventory.setResult(null);
            return;
        }

        // Example: two heads of the same player give heads.size() 2 and uniqueHeads.size() 1, so
        // the result is cleared.
        if (heads.size() != uniqueHeads.size()) {
            inventory.setResult(null);
            return;
        }

        // By this point the head count equals the unique count, so the limit is checked against
        // distinct players.
        if (heads.size() > playerBucketManager.getMaxPlayersPerBucket()) {
            inventory.setResult(null);
            return;
        }

        // The distinct owners are passed as a new list, in the order they appear in the grid.
        inventory.setResult(playerBucketManager.createPlayerBucket(new ArrayList<>(uniqueHeads.values())));
    }

    @EventHandler
    public void onCraftItem(CraftItemEvent event) {
        if (!(event.getInventory() instanceof CraftingInventory inventory)) return;

        ItemStack result = inventory.getResult();
        // Only a result that is a player bucket is handled here; other crafts are left alone.
        if (result == null || !playerBucketManager.isPlayerBucket(result)) return;

        // Normal clicks fall through to the vanilla craft, which makes one bucket per click. Only
        // the shift-click bulk craft is blocked.
        if (!event.isShiftClick()) return;

        event.setCancelled(true);
        inventory.setResult(null);

        // The result is cleared again on the next tick, after the cancelled click has been
        // processed. updateInventory then resends the inventory so the client shows its real
        // contents.
        Bukkit.getScheduler().runTask(plugin, () -> {
            inventory.setResult(null);
            if (event.getWhoClicked() instanceof Player player) {
                player.updateInventory();
            }
        });
    }
}
