/*
 * Turns a living mob into a filled bucket item. canCapture filters the entity; capture then
 * serializes it, builds the item, registers it to get a bucket id, writes that id onto the item
 * and updates the registry with the tagged copy. After that it swaps one empty bucket for the new
 * item, applies the cooldown and finally removes the mob from the world.
 */
package org.Dalmefen.mobBuckets.manager;

import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.Dalmefen.mobBuckets.config.ConfigManager;
import org.Dalmefen.mobBuckets.data.SerializedEntitySnapshot;
import org.Dalmefen.mobBuckets.persistence.BucketPDCHandler;
import org.Dalmefen.mobBuckets.registry.BucketRegistry;
import org.bukkit.Material;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MobCaptureManager {

    private final ConfigManager configManager;
    private final EntityStorageManager storageManager;
    private final BucketItemManager bucketItemManager;
    private final BucketRegistry bucketRegistry;
    private final BucketPDCHandler pdcHandler;
    private final CooldownManager cooldownManager;

    public MobCaptureManager(
            ConfigManager configManager,
            EntityStorageManager storageManager,
            BucketItemManager bucketItemManager,
            BucketRegistry bucketRegistry,
            BucketPDCHandler pdcHandler,
            CooldownManager cooldownManager
    ) {
        this.configManager = configManager;
        this.storageManager = storageManager;
        this.bucketItemManager = bucketItemManager;
        this.bucketRegistry = bucketRegistry;
        this.pdcHandler = pdcHandler;
        this.cooldownManager = cooldownManager;
    }

    /**
     * Rejects non-living, dead, invalid or zero-health entities, players, and any type listed in
     * capture.excluded-entities; the list is matched regardless of case, so zombie excludes
     * ZOMBIE.
     */
    public boolean canCapture(Entity entity) {

        if (!(entity instanceof LivingEntity living)) {
            return false;
        }

        if (!configManager.isCaptureEnabled()) {
            return false;
        }

        if (entity.isDead() || !entity.isValid()) {
            return false;
        }

        if (living.getHealth() <= 0) {
            return false;
        }

        /*
         * Prevent player capture
         */
        if (entity.getType() == EntityType.PLAYER) {
            return false;
        }

        // The exclusion list is read from config on every call, so reloaded exclusions apply at
        // once.
        Set<String> excluded = configManager.config()
                .getStringList("capture.excluded-entities")
                .stream()
                .map(String::toUpperCase)
                .collect(Collectors.toSet());

        return !excluded.contains(entity.getType().name().toUpperCase());
    }

    public void capture(Player player, Entity entity) {

        if (!canCapture(entity)) {
            return;
        }

        ItemStack hand = player.getInventory().getItemInMainHand();

        // Serialization happens only after this check, so a hand without a bucket leaves storage
        // untouched.
        if (hand == null || hand.getType() != Material.BUCKET) {
            return;
        }

        SerializedEntitySnapshot snapshot = storageManager.serialize(entity);

        if (snapshot == null) {
            return;
        }

        ItemStack item = bucketItemManager.createMobBucket(entity);

        UUID bucketId = bucketRegistry.register(snapshot, item);

        // applyBucketId returns the item to use, so the variable is reassigned.
        item = pdcHandler.applyBucketId(item, bucketId);

        /*
         * Update the registry so the stored item carries the bucket id
         */
        bucketRegistry.update(bucketId, snapshot, item);

        // One empty bucket is used up: a stack of 3 becomes 2, and a single bucket is replaced by
        // air.
        if (hand.getAmount() <= 1) {
            player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
        } else {
            hand.setAmount(hand.getAmount() - 1);
            player.getInventory().setItemInMainHand(hand);
        }

        // Drop the bucket at the player's feet if the inventory is full
        player.getInventory().addItem(item).values()
                .forEach(leftover -> player.getWorld().dropItemNaturally(player.getLocation(), leftover));

        // The cooldown is applied only after a capture succeeds, never on a rejected attempt.
        cooldownManager.applyCooldown(player);

        /*
         * Mark the dragon as previously killed before removing it
         */
        if (entity instanceof EnderDragon dragon) {

            if (dragon.getWorld().getEnderDragonBattle() != null) {
                dragon.getWorld().getEnderDragonBattle().setPreviouslyKilled(true);
            }
        }

        // Removal comes last, so the entity is still present while it is serialized and its bucket
        // is built.
        entity.remove();
    }
}
