/*
 * Passes fall damage taken by a player with an active clutch to ClutchManager.resolveFallDamage,
 * handing over the event itself. Damage to other entities, damage from other causes and players
 * with no clutch are not touched. HIGHEST priority runs it after handlers at lower priorities.
 */
package org.Dalmefen.mobBuckets.listener;

import org.Dalmefen.mobBuckets.manager.ClutchManager;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class FallDamageListener implements Listener {

    private final ClutchManager clutchManager;

    public FallDamageListener(ClutchManager clutchManager) {
        this.clutchManager = clutchManager;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onFallDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (event.getCause() != EntityDamageEvent.DamageCause.FALL) return;
        if (!clutchManager.hasActiveClutch(player)) return;

        clutchManager.resolveFallDamage(player, event);
    }
}
