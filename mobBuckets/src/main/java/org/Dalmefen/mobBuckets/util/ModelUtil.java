/*
 * Sets the item-model component on an item's meta, with two predefined model keys in the
 * "mobbuckets" namespace. The item is changed in place and the same instance is returned.
 */
package org.Dalmefen.mobBuckets.util;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ModelUtil {

    public static final NamespacedKey GENERIC_BUCKET =
            new NamespacedKey("mobbuckets", "generic");

    public static final NamespacedKey PLAYER_BUCKET =
            new NamespacedKey("mobbuckets", "player");

    public static ItemStack applyItemModel(ItemStack item, NamespacedKey modelKey) {
        // A null item, null key or missing meta returns the input unchanged, with no model
        // applied.
        if (item == null || modelKey == null) return item;

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;

        meta.setItemModel(modelKey);
        item.setItemMeta(meta);

        return item;
    }
}
