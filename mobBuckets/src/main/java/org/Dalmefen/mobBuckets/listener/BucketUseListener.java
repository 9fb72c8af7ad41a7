/*
 * Handles right-clicks made with a filled mob bucket or player bucket. It releases the stored
 * entity or players at the clicked block face, registers them with ClutchManager, swaps one bucket
 * for an empty bucket and starts the cooldown. Any interaction with such a bucket is cancelled
 * before the other checks, so the vanilla item action never runs, even when the release is
 * refused. A mob bucket's UUID is read from its persistent data and looked up in BucketRegistry.
 * The entry is removed only after the entity spawns.
 */
package org.Dalmefen.mobBuckets.listener;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.Dalmefen.mobBuckets.data.BucketData;
import org.Dalmefen.mobBuckets.data.SerializedEntitySnapshot;
import org.Dalmefen.mobBuckets.manager.ClutchManager;
import org.Dalmefen.mobBuckets.manager.CooldownManager;
import org.Dalmefen.mobBuckets.manager.PlayerBucketManager;
import org.Dalmefen.mobBuckets.persistence.BucketPDCHandler;
import org.Dalmefen.mobBuckets.registry.BucketRegistry;
import org.Dalmefen.mobBuckets.util.EntityDeserializer;
import org.Dalmefen.mobBuckets.util.LocationUtil;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class BucketUseListener implements Listener {

    private final BucketPDCHandler pdcHandler;
    private final BucketRegistry bucketRegistry;
    private final CooldownManager cooldownManager;
    private final PlayerBucketManager playerBucketManager;
    private final ClutchManager clutchManager;

    public BucketUseListener(
            BucketPDCHandler pdcHandler,
            BucketRegistry bucketRegistry,
            CooldownManager cooldownManager,
            PlayerBucketManager playerBucketManager,
            ClutchManager clutchManager
    ) {
        this.pdcHandler = pdcHandler;
        this.bucketRegistry = bucketRegistry;
        this.cooldownManager = cooldownManager;
        this.playerBucketManager = playerBucketManager;
        this.clutchManager = clutchManager;
    }

    /**
     * HIGHEST priority runs this after handlers registered at lower priorities, so its
     * cancellation is applied late in the chain.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBucketUse(PlayerInteractEvent event) {
        // Interact events fire once for each hand, and for physical actions getHand is null. Both
        // the off-hand and null cases return here, which matches consumeIntoEmptyBucket editing
        // the main hand.
        if (event.getHand() != EquipmentSlot.HAND) return;

        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        if (item == null) return;

        boolean isMobBucket = pdcHandler.isMobBucket(item);
        boolean isPlayerBucket = playerBucketManager.isPlayerBucket(item);

        if (!isMobBucket && !isPlayerBucket) return;

        // The cancel comes before the action check, so left-clicks and clicks in the air with one
        // of these buckets are blocked as well, not just successful releases.
        event.setCancelled(true);
        event.setUseItemInHand(Event.Result.DENY);
        event.setUseInteractedBlock(Event.Result.DENY);

        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // A click during the cooldown is swallowed silently, because the event has already been
        // cancelled.
        if (cooldownManager.isOnCooldown(player.getUniqueId())) return;

        // getClickedBlock is non-null here because the action is RIGHT_CLICK_BLOCK. The spawn spot
        // is the block touching the clicked face, moved to its centre. For example, a face block at
        // (10, 64, -3) gives (10.5, 64.0, -2.5).
        Location useLoc = event.getClickedBlock()
                .getRelative(event.getBlockFace())
                .getLocation()
                .add(0.5, 0.0, 0.5);

        // An unsafe spot returns before anything changes, so no item is used up and no cooldown is
        // applied.
        if (!LocationUtil.isSafeSpawn(useLoc)) return;

        if (isPlayerBucket) {
            // An empty player bucket does nothing, but the click stays cancelled.
            if (!playerBucketManager.hasStoredPlayers(item)) return;

            List<Player> teleportedPlayers =
                    playerBucketManager.usePlayerBucket(player, item, useLoc);

            // The clutch is registered with the list of players that usePlayerBucket returns, not
            // with the players stored in the item.
            clutchManager.registerClutch(player, teleportedPlayers);
            consumeIntoEmptyBucket(player);
            cooldownManager.applyCooldown(player);
            return;
        }

        UUID bucketId = pdcHandler.getBucketId(item);
        // A bucket with no ID, or one whose registry entry has already been removed by an earlier
        // release, gets null and spawns nothing.
        if (bucketId == null) return;

        BucketData data = bucketRegistry.get(bucketId);
        if (data == null) return;

        SerializedEntitySnapshot snapshot = data.getSnapshot();
        LivingEntity entity = EntityDeserializer.deserialize(snapshot, useLoc);
        if (entity == null) return;

        // The clutch is registered before the registry entry is removed and the item is swapped.
        clutchManager.registerClutch(player, entity);

        // The entry is removed only after deserialize returned an entity, so a failed spawn leaves
        // the bucket still usable.
        bucketRegistry.remove(bucketId);
        consumeIntoEmptyBucket(player);
        cooldownManager.applyCooldown(player);
    }

    /**
     * Uses up one bucket in the main hand, which is the hand that onBucketUse checks, and gives
     * back one empty bucket.
     */
    private void consumeIntoEmptyBucket(Player player) {
        ItemStack emptyBucket = new ItemStack(Material.BUCKET);
        ItemStack handItem = player.getInventory().getItemInMainHand();
        int amount = handItem.getAmount();

        // A single bucket is replaced in place by the empty bucket, so nothing goes through
        // addItem.
        if (amount <= 1) {
            player.getInventory().setItemInMainHand(emptyBucket);
            return;
        }

        // Example: a stack of 3 becomes 2 in the hand, and the empty bucket goes elsewhere in the
        // inventory. Writing the stack back with setItemInMainHand makes sure the change reaches
        // the inventory.
        handItem.setAmount(amount - 1);
        player.getInventory().setItemInMainHand(handItem);

        HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(emptyBucket);
        // addItem returns whatever did not fit; with a full inventory the empty bucket is dropped
        // at the player's feet.
        if (!leftover.isEmpty()) {
            player.getWorld().dropItemNaturally(player.getLocation(), emptyBucket);
        }
    }
}
