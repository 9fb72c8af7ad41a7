/*
 * Keeps bucket contents in an in-memory map keyed by random UUIDs that register creates. The same
 * id is written onto items by BucketPDCHandler. Entries exist only as long as this registry object
 * does.
 */
package org.Dalmefen.mobBuckets.registry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.Dalmefen.mobBuckets.data.BucketData;
import org.Dalmefen.mobBuckets.data.SerializedEntitySnapshot;
import org.bukkit.inventory.ItemStack;

public class BucketRegistry {

    private final Map<UUID, BucketData> buckets = new HashMap<>();

    public UUID register(SerializedEntitySnapshot snapshot, ItemStack item) {
        UUID id = UUID.randomUUID();

        BucketData data = new BucketData(id, snapshot, item);
        buckets.put(id, data);

        return id;
    }

    public BucketData get(UUID id) {
        return buckets.get(id);
    }

    public void remove(UUID id) {
        buckets.remove(id);
    }

    /**
     * Only ids that are already registered are replaced, and unknown ids are ignored rather than
     * inserted. The entry is swapped for a new BucketData instead of being changed in place.
     */
    public void update(UUID id, SerializedEntitySnapshot snapshot, ItemStack item) {
        BucketData existing = buckets.get(id);
        if (existing == null) return;

        buckets.put(id, new BucketData(id, snapshot, item));
    }

    public boolean exists(UUID id) {
        return buckets.containsKey(id);
    }
}
