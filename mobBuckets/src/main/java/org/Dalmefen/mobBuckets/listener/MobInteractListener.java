/*
 * Starts a capture when a sneaking player right-clicks a living entity that is not a player,
 * holding a plain bucket in the main hand. The simple checks run first, and
 * MobCaptureManager.canCapture is asked last. The event is cancelled and capture is called only
 * when canCapture agrees.
 */
package org.Dalmefen.mobBuckets.listener;

import org.Dalmefen.mobBuckets.manager.MobCaptureManager;
import org.bukkit.Material;
import org.bukkit.entity.EnderDragonPart;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class MobInteractListener implements Listener {

    private final MobCaptureManager captureManager;

    public MobInteractListener(MobCaptureManager captureManager) {
        this.captureManager = captureManager;
    }

    @EventHandler
    public void onInteract(PlayerInteractEntityEvent event) {
        // Off-hand interact events are ignored, so the same click is not handled twice.
        if (event.getHand() != EquipmentSlot.HAND) return;

        Player player = event.getPlayer();
        if (!player.isSneaking()) return;

        ItemStack hand = player.getInventory().getItemInMainHand();
        if (hand == null || hand.getType() != Material.BUCKET) return;

        Entity entity = event.getRightClicked();
        if (entity instanceof Player) return;

        // Dragon hitboxes redirect to the dragon itself
        if (entity instanceof EnderDragonPart part) {
            // A part of the ender dragon's hitbox is swapped for its parent dragon, which is a
            // LivingEntity and so passes the next check.
            entity = part.getParent();
        }

        if (!(entity instanceof LivingEntity livingEntity)) return;
        // isValid is false for entities already removed from the world. The health check catches
        // entities whose health has reached zero but are not yet flagged as dead.
        if (livingEntity.isDead() || !livingEntity.isValid()) return;
        if (livingEntity.getHealth() <= 0.0D) return;

        if (!captureManager.canCapture(entity)) return;

        // Cancelling before capture stops the vanilla bucket interaction, for example milking a
        // cow, from also taking place.
        event.setCancelled(true);
        captureManager.capture(player, entity);
    }
}
