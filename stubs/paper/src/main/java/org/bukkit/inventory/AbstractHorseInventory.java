// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.inventory;

public class AbstractHorseInventory implements Inventory {

    private ItemStack saddle;

    public ItemStack getSaddle() {
        return saddle;
    }

    public void setSaddle(ItemStack saddle) {
        this.saddle = saddle;
    }
}
