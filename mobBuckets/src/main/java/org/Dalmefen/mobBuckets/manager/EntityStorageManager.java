/*
 * Keeps an in-memory map from entity UUID to the snapshot taken when that entity was serialized,
 * for later lookup, existence checks and removal.
 */
package org.Dalmefen.mobBuckets.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.Dalmefen.mobBuckets.data.SerializedEntitySnapshot;
import org.Dalmefen.mobBuckets.util.EntitySerializer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class EntityStorageManager {

    private final Map<UUID, SerializedEntitySnapshot> storage = new HashMap<>();

    /**
     * Non-living entities return null and are not stored; serializing the same entity again
     * replaces its snapshot.
     */
    public SerializedEntitySnapshot serialize(Entity entity) {
        if (!(entity instanceof LivingEntity livingEntity)) {
            return null;
        }

        SerializedEntitySnapshot snapshot = EntitySerializer.serialize(livingEntity);
        storage.put(entity.getUniqueId(), snapshot);
        return snapshot;
    }

    public SerializedEntitySnapshot get(UUID uuid) {
        return storage.get(uuid);
    }

    public void remove(UUID uuid) {
        storage.remove(uuid);
    }

    public boolean isStored(UUID uuid) {
        return storage.containsKey(uuid);
    }
}
