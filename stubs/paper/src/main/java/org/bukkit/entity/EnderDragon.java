// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;

/**
 * The dragon and the parts that make up its body.
 */
public class EnderDragon extends LivingEntity {

    public enum Phase {
        CIRCLING, HOVER
    }

    private Phase phase = Phase.HOVER;
    private final List<EnderDragonPart> parts = List.of(new EnderDragonPart(this), new EnderDragonPart(this));

    public EnderDragon(EntityType type, Location location) {
        super(type, location);
    }

    public Phase getPhase() {
        return phase;
    }

    public void setPhase(Phase phase) {
        this.phase = phase;
    }

    public List<EnderDragonPart> getParts() {
        return parts;
    }
}
