/*
 * On each player death, replaces the death message with the one DeathMessageManager holds for that
 * player, if there is one. When player buckets are enabled, it also adds that player's head to the
 * drops, and a head is the ingredient that CraftingListener looks for. The message is taken before
 * the enabled check, so it still applies when player buckets are turned off.
 */
package org.Dalmefen.mobBuckets.listener;

import org.Dalmefen.mobBuckets.manager.DeathMessageManager;
import org.Dalmefen.mobBuckets.manager.PlayerBucketManager;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathListener implements Listener {

    private final PlayerBucketManager playerBucketManager;
    private final DeathMessageManager deathMessageManager;

    public PlayerDeathListener(PlayerBucketManager playerBucketManager, DeathMessageManager deathMessageManager) {
        this.playerBucketManager = playerBucketManager;
        this.deathMessageManager = deathMessageManager;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();

        String clutchDeathMessage = deathMessageManager.consumeClutchDeathMessage(player);
        // Null means no message is stored for this player, and the vanilla death message stays.
        if (clutchDeathMessage != null) {
            event.setDeathMessage(clutchDeathMessage);
        }

        if (!playerBucketManager.isEnabled()) return;

        ItemStack head = playerBucketManager.createPlayerHead(player);
        // getDrops is the event's list of items to drop, so adding the head here makes it drop
        // along with the rest.
        event.getDrops().add(head);
    }
}
