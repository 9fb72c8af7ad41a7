// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.AbstractHorseInventory;

public class AbstractHorse extends Tameable {

    private final AbstractHorseInventory inventory = new AbstractHorseInventory();

    public AbstractHorse(EntityType type, Location location) {
        super(type, location);
    }

    public AbstractHorseInventory getInventory() {
        return inventory;
    }
}
