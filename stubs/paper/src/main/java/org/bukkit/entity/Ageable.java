// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A mob that grows up: a negative age is a baby.
 */
public class Ageable extends LivingEntity {

    private int age;

    public Ageable(EntityType type, Location location) {
        super(type, location);
    }

    public boolean isAdult() {
        return age >= 0;
    }

    public void setBaby() {
        age = -24000;
    }

    public void setAdult() {
        age = 0;
    }
}
