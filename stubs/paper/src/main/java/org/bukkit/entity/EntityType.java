// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import java.util.function.BiFunction;

import org.bukkit.Location;

/**
 * Each type with the kind of entity it spawns as and its default maximum health.
 */
public enum EntityType {
    COW(10, Ageable::new),
    SHEEP(8, Sheep::new),
    WOLF(8, Wolf::new),
    CAT(10, Cat::new),
    VILLAGER(20, Villager::new),
    PIG(10, Pig::new),
    STRIDER(20, Strider::new),
    HORSE(20, AbstractHorse::new),
    ENDER_DRAGON(200, EnderDragon::new),
    PLAYER(20, null);

    private final double maxHealth;
    private final BiFunction<EntityType, Location, Entity> kind;

    EntityType(double maxHealth, BiFunction<EntityType, Location, Entity> kind) {
        this.maxHealth = maxHealth;
        this.kind = kind;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    /**
     * Players join the server; they are never spawned.
     */
    public Entity create(Location location) {
        if (kind == null) {
            throw new IllegalArgumentException("Cannot spawn " + this);
        }
        return kind.apply(this, location);
    }
}
