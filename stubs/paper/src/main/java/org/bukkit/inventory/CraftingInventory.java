// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.inventory;

/**
 * A crafting grid and its result slot.
 */
public class CraftingInventory implements Inventory {

    private final ItemStack[] matrix;
    private ItemStack result;

    public CraftingInventory(ItemStack... matrix) {
        this.matrix = matrix;
    }

    public ItemStack[] getMatrix() {
        return matrix.clone();
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
