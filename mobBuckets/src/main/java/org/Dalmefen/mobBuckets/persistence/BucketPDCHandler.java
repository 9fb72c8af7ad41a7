/*
 * Links bucket items to entries in the shared BucketRegistry through the item's persistent data
 * container. applyBucketId writes the bucket UUID as a string plus a flag byte of 1. getBucketId
 * parses that UUID back, and resolve uses it to fetch the BucketData. isMobBucket checks only the
 * flag, independently of whether an id is present.
 */
package org.Dalmefen.mobBuckets.persistence;

import java.util.UUID;

import org.Dalmefen.mobBuckets.constants.PluginKeys;
import org.Dalmefen.mobBuckets.data.BucketData;
import org.Dalmefen.mobBuckets.registry.BucketRegistry;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class BucketPDCHandler {

    private final PluginKeys keys;
    private final BucketRegistry bucketRegistry;

    public BucketPDCHandler(PluginKeys keys, BucketRegistry bucketRegistry) {
        this.keys = keys;
        this.bucketRegistry = bucketRegistry;
    }

    public ItemStack applyBucketId(ItemStack item, UUID bucketId) {
        ItemMeta meta = item.getItemMeta();
        // An item without meta comes back unchanged and untagged, so later lookups on it return
        // null.
        if (meta == null) return item;

        meta.getPersistentDataContainer()
                .set(keys.BUCKET_ID, PersistentDataType.STRING, bucketId.toString());

        meta.getPersistentDataContainer()
                .set(keys.IS_MOB_BUCKET, PersistentDataType.BYTE, (byte) 1);

        // Edits to the meta only reach the item once the meta is written back.
        item.setItemMeta(meta);
        return item;
    }

    public UUID getBucketId(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return null;

        ItemMeta meta = item.getItemMeta();

        String id = meta.getPersistentDataContainer()
                .get(keys.BUCKET_ID, PersistentDataType.STRING);

        if (id == null) return null;

        // UUID.fromString throws IllegalArgumentException if the stored string is not a valid
        // UUID.
        return UUID.fromString(id);
    }

    public boolean isMobBucket(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;

        Byte flag = item.getItemMeta()
                .getPersistentDataContainer()
                .get(keys.IS_MOB_BUCKET, PersistentDataType.BYTE);

        return flag != null && flag == 1;
    }

    public BucketData resolve(ItemStack item) {
        UUID id = getBucketId(item);

        // Yields null both when the tag is missing and, below, when the registry has no entry for
        // that id, for example after remove.
        if (id == null) return null;

        return bucketRegistry.get(id);
    }
}
