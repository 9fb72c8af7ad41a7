/*
 * Builds the item handed out when a mob is captured: a plain bucket whose name and lore come from
 * the tooltips config for that entity, then given the generic bucket item model.
 */
package org.Dalmefen.mobBuckets.manager;

import org.Dalmefen.mobBuckets.config.ConfigManager;
import org.Dalmefen.mobBuckets.util.ItemBuilder;
import org.Dalmefen.mobBuckets.util.ModelUtil;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class BucketItemManager {

    private final ConfigManager configManager;

    public BucketItemManager(ConfigManager configManager) {
        this.configManager = configManager;
    }

    /**
     * The returned item carries no bucket id yet; MobCaptureManager adds one after it registers
     * the item.
     */
    public ItemStack createMobBucket(Entity entity) {
        // Reads the current tooltips.yml, so a reload applies to the next bucket.
        TooltipManager tooltipManager = new TooltipManager(configManager.tooltips());
        ItemStack item = new ItemBuilder(Material.BUCKET)
                .name(tooltipManager.getBucketName(entity))
                .lore(tooltipManager.getFilledLore(entity))
                .build();

        return ModelUtil.applyItemModel(item, ModelUtil.GENERIC_BUCKET);
    }
}
