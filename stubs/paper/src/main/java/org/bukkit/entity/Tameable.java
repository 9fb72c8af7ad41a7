// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

/**
 * A tameable mob; sitting applies to the ones that can sit.
 */
public class Tameable extends Ageable {

    private OfflinePlayer owner;
    private boolean tamed;
    private boolean sitting;

    public Tameable(EntityType type, Location location) {
        super(type, location);
    }

    public OfflinePlayer getOwner() {
        return owner;
    }

    public void setOwner(OfflinePlayer owner) {
        this.owner = owner;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    public boolean isSitting() {
        return sitting;
    }

    public void setSitting(boolean sitting) {
        this.sitting = sitting;
    }
}
