// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.event.inventory;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;

/**
 * A click on the crafting result.
 */
public class CraftItemEvent extends Event {

    private final CraftingInventory inventory;
    private final LivingEntity whoClicked;
    private final boolean shiftClick;

    public CraftItemEvent(CraftingInventory inventory, LivingEntity whoClicked, boolean shiftClick) {
        this.inventory = inventory;
        this.whoClicked = whoClicked;
        this.shiftClick = shiftClick;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public LivingEntity getWhoClicked() {
        return whoClicked;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }
}
