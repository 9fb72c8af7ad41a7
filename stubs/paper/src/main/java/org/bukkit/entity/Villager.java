// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.MerchantRecipe;

public class Villager extends Ageable {

    public enum Profession {
        NONE, ARMORER, BUTCHER, CARTOGRAPHER, CLERIC, FARMER, FISHERMAN, FLETCHER,
        LEATHERWORKER, LIBRARIAN, MASON, NITWIT, SHEPHERD, TOOLSMITH, WEAPONSMITH
    }

    public enum Type {
        DESERT, JUNGLE, PLAINS, SAVANNA, SNOW, SWAMP, TAIGA
    }

    private Profession profession = Profession.NONE;
    private Type villagerType = Type.PLAINS;
    private int villagerLevel = 1;
    private List<MerchantRecipe> recipes = List.of();

    public Villager(EntityType type, Location location) {
        super(type, location);
    }

    public Profession getProfession() {
        return profession;
    }

    public void setProfession(Profession profession) {
        this.profession = profession;
    }

    public Type getVillagerType() {
        return villagerType;
    }

    public void setVillagerType(Type villagerType) {
        this.villagerType = villagerType;
    }

    public int getVillagerLevel() {
        return villagerLevel;
    }

    /**
     * Any level is stored in this stub, whereas Paper rejects a level outside one to five.
     */
    public void setVillagerLevel(int villagerLevel) {
        this.villagerLevel = villagerLevel;
    }

    public List<MerchantRecipe> getRecipes() {
        return recipes;
    }

    public void setRecipes(List<MerchantRecipe> recipes) {
        this.recipes = List.copyOf(recipes);
    }
}
