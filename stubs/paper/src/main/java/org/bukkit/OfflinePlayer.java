// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit;

import java.util.UUID;

/**
 * A player by id. One the server has never seen has no name and is not online.
 */
public interface OfflinePlayer {

    UUID getUniqueId();

    default String getName() {
        return null;
    }

    default boolean isOnline() {
        return false;
    }
}
