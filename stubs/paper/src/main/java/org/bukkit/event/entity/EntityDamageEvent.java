// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Damage about to be dealt; with no armour modelled, the final damage is the damage.
 */
public class EntityDamageEvent extends Event {

    public enum DamageCause {
        FALL, ENTITY_ATTACK
    }

    private final Entity entity;
    private final DamageCause cause;
    private final double damage;

    public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
        this.entity = entity;
        this.cause = cause;
        this.damage = damage;
    }

    public Entity getEntity() {
        return entity;
    }

    public DamageCause getCause() {
        return cause;
    }

    public double getFinalDamage() {
        return damage;
    }
}
