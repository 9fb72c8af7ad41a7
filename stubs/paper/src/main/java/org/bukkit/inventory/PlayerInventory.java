// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/**
 * Thirty-six slots; the main hand is the first.
 */
public class PlayerInventory implements Inventory {

    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack getItemInMainHand() {
        return contents[0] != null ? contents[0] : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) {
        contents[0] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    /**
     * Puts each item in the first empty slot; those that do not fit come back by argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = firstEmpty();
            if (slot < 0) {
                leftover.put(i, items[i]);
            } else {
                contents[slot] = items[i];
            }
        }
        return leftover;
    }

    private int firstEmpty() {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null || contents[slot].getType() == Material.AIR) {
                return slot;
            }
        }
        return -1;
    }
}
