/*
 * Holds one filled bucket's UUID, the snapshot of the captured entity and the bucket item. The
 * fields are final, but the ItemStack is stored as the same reference it was given, so any later
 * change to that stack shows through getItem.
 */
package org.Dalmefen.mobBuckets.data;

import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public class BucketData {

    private final UUID bucketId;
    private final SerializedEntitySnapshot snapshot;
    private final ItemStack item;

    public BucketData(UUID bucketId, SerializedEntitySnapshot snapshot, ItemStack item) {
        this.bucketId = bucketId;
        this.snapshot = snapshot;
        this.item = item;
    }

    public UUID getBucketId() {
        return bucketId;
    }

    public SerializedEntitySnapshot getSnapshot() {
        return snapshot;
    }

    public ItemStack getItem() {
        return item;
    }
}
