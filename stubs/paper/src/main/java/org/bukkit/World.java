// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.boss.DragonBattle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps blocks by position (air until set) and the items dropped in it. A world whose name ends
 * in "_the_end" is an End world and has a dragon battle.
 */
public class World {

    private final DragonBattle dragonBattle;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<ItemStack> droppedItems = new ArrayList<>();

    public World(String name) {
        this.dragonBattle = name.endsWith("_the_end") ? new DragonBattle() : null;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), position -> new Block(this, x, y, z));
    }

    /**
     * Makes an entity of the type's kind, which the server keeps until it is removed.
     */
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type.create(location);
        Bukkit.getServer().addEntity(entity);
        return entity;
    }

    public List<Entity> getEntities() {
        return Bukkit.getServer().getEntities().stream().filter(entity -> entity.getWorld() == this).toList();
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        droppedItems.add(item);
    }

    public List<ItemStack> getDroppedItems() {
        return droppedItems;
    }

    public DragonBattle getEnderDragonBattle() {
        return dragonBattle;
    }
}
