// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private Location location;
    private boolean dead;
    private boolean removed;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * False once the entity has died or been removed from its world.
     */
    public boolean isValid() {
        return !dead && !removed;
    }

    public void remove() {
        removed = true;
    }

    protected void die() {
        dead = true;
    }
}
