/*
 * Redirects a falling player's landing damage onto the entities they just released, keyed by
 * player UUID in a plain HashMap with no locking. registerClutch stores a ClutchContext only while
 * isClutchAttempt holds, and resolveFallDamage consumes it on the next FALL damage event, cancels
 * the player's damage and hits each stored entity instead. hasActiveClutch reports whether a
 * context is still fresh, and clear drops it.
 */
package org.Dalmefen.mobBuckets.manager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.Dalmefen.mobBuckets.config.ConfigManager;
import org.Dalmefen.mobBuckets.data.ClutchContext;
import org.Dalmefen.mobBuckets.util.MathUtil;
import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * A falling player who releases captured entities has the landing damage redirected to them. Each
 * player has at most one pending clutch; a new registration replaces the old one.
 */
public class ClutchManager {

    private final ConfigManager configManager;
    private final DeathMessageManager deathMessageManager;
    /**
     * Entries leave through resolveFallDamage, through clear, or through hasActiveClutch once they
     * are older than the timeout.
     */
    private final Map<UUID, ClutchContext> activeClutches = new HashMap<>();

    /**
     * Age in milliseconds after which hasActiveClutch treats a context as stale and removes it.
     */
    private static final long CLUTCH_TIMEOUT_MS = 3500L;

    public ClutchManager(ConfigManager configManager, DeathMessageManager deathMessageManager) {
        this.configManager = configManager;
        this.deathMessageManager = deathMessageManager;
    }

    /**
     * True only when clutching is enabled, the fall distance has reached the configured minimum,
     * and the player is still moving down; a y velocity of -0.5 passes, while -0.05 does not.
     */
    public boolean isClutchAttempt(Player player) {
        if (!configManager.isClutchEnabled()) {
            return false;
        }
        if (player == null) {
            return false;
        }
        if (player.getFallDistance() < configManager.getMinFallDistance()) {
            return false;
        }
        return player.getVelocity().getY() < -0.08;
    }

    public void registerClutch(Player player, Entity entity) {
        if (entity == null) {
            return;
        }
        registerClutch(player, List.of(entity));
    }

    public void registerClutch(Player player, Collection<? extends Entity> entities) {
        if (!isClutchAttempt(player)) {
            return;
        }

        if (entities == null || entities.isEmpty()) return;

        List<UUID> entityIds = new ArrayList<>();

        // Null or invalid entities are skipped, and living ones have their damage immunity ticks
        // reset now so that the later redirected hit is not absorbed.
        for (Entity entity : entities) {
            if (entity == null || !entity.isValid()) {
                continue;
            }

            if (entity instanceof LivingEntity living) {
                living.setNoDamageTicks(0);
            }

            entityIds.add(entity.getUniqueId());
        }

        // If no valid entity remains, any earlier context for this player is kept rather than
        // replaced.
        if (entityIds.isEmpty()) {
            return;
        }

        // The fall distance at release is stored, so the damage is computed from it rather than
        // from the distance at landing.
        activeClutches.put(
                player.getUniqueId(),
                new ClutchContext(player.getUniqueId(), entityIds, player.getFallDistance())
        );
    }

    public boolean hasActiveClutch(Player player) {
        if (player == null) {
            return false;
        }

        ClutchContext context = activeClutches.get(player.getUniqueId());
        if (context == null) {
            return false;
        }

        // An expired context is removed here as a side effect, so this check also cleans the map.
        if (System.currentTimeMillis() - context.getCreatedAt() > CLUTCH_TIMEOUT_MS) {
            activeClutches.remove(player.getUniqueId());
            return false;
        }

        return true;
    }

    public void resolveFallDamage(Player player, EntityDamageEvent event) {
        if (player == null || event == null) {
            return;
        }

        if (event.getCause() != EntityDamageEvent.DamageCause.FALL) {
            return;
        }

        // remove consumes the context, so only the first fall damage event after registration is
        // redirected.
        ClutchContext context = activeClutches.remove(player.getUniqueId());
        if (context == null) {
            return;
        }

        double rawFallDamage = MathUtil.calculateRawFallDamage(context.getFallDistance());
        double eventDamage = event.getFinalDamage();

        double baseDamage;

        // Takes the smaller value, e.g. event damage 4 and raw damage 7 give 4, so the player's
        // armor and feather falling reductions lower the redirected damage.
        if (configManager.respectArmor() || configManager.respectFeatherFalling()) {
            baseDamage = Math.min(eventDamage, rawFallDamage);
        } else {
            baseDamage = rawFallDamage;
        }

        // The configured multiplier scales the base; a result of zero or less still cancels the
        // player's damage below but hurts no entity.
        double damage = MathUtil.applyMultiplier(baseDamage, configManager.getDamageMultiplier());

        // Cancel vanilla player damage. We will damage mobs manually.
        event.setCancelled(true);
        // Resetting the fall distance stops leftover distance from adding to a later fall.
        player.setFallDistance(0f);

        if (damage <= 0.0) {
            return;
        }

        for (UUID entityId : context.getEntityIds()) {
            Entity bukkitEntity = Bukkit.getEntity(entityId);

            if (!(bukkitEntity instanceof LivingEntity living)) {
                continue;
            }

            if (bukkitEntity.isDead()) {
                continue;
            }

            if (!bukkitEntity.isValid()) {
                continue;
            }

            // The player is never hit by their own clutch, even if their own UUID was registered.
            if (bukkitEntity.getUniqueId().equals(player.getUniqueId())) {
                continue;
            }

            living.setNoDamageTicks(0);

            // Player victims are marked before the hit, so a death it causes can pick up the
            // clutch message from DeathMessageManager.
            if (living instanceof Player victim) {
                deathMessageManager.markClutchDeath(victim, player);
            }

            double finalHealth = living.getHealth() - damage;

            // A hit that would take health to zero or below is sent as an oversized amount so
            // reductions cannot leave the entity alive; health 6 and damage 8 give -2 and take
            // this branch.
            if (finalHealth <= 0.0) {
                living.damage(999999.0, player);
                continue;
            }

            living.damage(damage, player);

            /*
             * If the damage was reduced or ignored, set the health directly
             * so the configured damage still lands.
             */
            if (living.getHealth() > finalHealth) {
                // The 0.1 floor stops this path from killing: health 20 and damage 19.95 give
                // 0.05, which is raised to 0.1.
                living.setHealth(Math.max(0.1, finalHealth));
            }
        }
    }

    public void clear(Player player) {
        if (player == null) {
            return;
        }

        activeClutches.remove(player.getUniqueId());
    }
}
