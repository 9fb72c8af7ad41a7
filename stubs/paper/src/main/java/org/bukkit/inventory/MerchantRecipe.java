// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.inventory;

/**
 * A villager trade: what it gives and how often it can be used.
 */
public record MerchantRecipe(ItemStack result, int maxUses) {
}
