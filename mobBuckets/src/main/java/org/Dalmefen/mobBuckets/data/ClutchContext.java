/*
 * Records one clutch: the player, the UUIDs of the entities involved, the fall distance and the
 * time it was created. The constructor copies the caller's list, so later changes to that list do
 * not reach this object, but getEntityIds returns the internal list itself. createdAt is
 * wall-clock milliseconds taken at construction.
 */
package org.Dalmefen.mobBuckets.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ClutchContext {

    private final UUID playerId;

    private final List<UUID> entityIds;

    private final double fallDistance;

    private final long createdAt;

    public ClutchContext(UUID playerId, List<UUID> entityIds, double fallDistance) {
        this.playerId = playerId;
        this.entityIds = new ArrayList<>(entityIds);
        this.fallDistance = fallDistance;
        this.createdAt = System.currentTimeMillis();
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public List<UUID> getEntityIds() {
        return entityIds;
    }

    public double getFallDistance() {
        return fallDistance;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
