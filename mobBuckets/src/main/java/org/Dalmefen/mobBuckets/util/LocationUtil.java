/*
 * Returns true only for a non-null location in a world whose block and the block above are both
 * passable, giving two blocks of free height.
 */
package org.Dalmefen.mobBuckets.util;

import org.bukkit.Location;

public class LocationUtil {

    public static boolean isSafeSpawn(Location loc) {
        return loc != null
                && loc.getWorld() != null
                && loc.getBlock().isPassable()
                && loc.clone().add(0, 1, 0).getBlock().isPassable();
    }
}
