/*
 * Exercises capturing mobs into buckets and releasing them, switching features per test by editing
 * config.yml through the reload command. A capture is a sneaking main-hand right-click on a mob. A
 * release is a right-click on the top of the stone floor block at (0, 63, 0), so released mobs
 * stand at (0.5, 64, 0.5). The clutch tests give the player a fall distance and a downward
 * velocity, release mid-fall, then land the player to see who takes the fall damage. Minecraft's
 * fall damage is the distance less 3, so a fall of 10 gives 7.
 */
package org.Dalmefen.mobBuckets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.AbstractHorse;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wolf;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MobBucketTest extends PluginTestBase {

    @BeforeEach
    void noCooldown() throws Exception {
        edit("config.yml", "bucket-cooldown: 1.0", "bucket-cooldown: 0");
    }

    @Test
    void capturedSheepIsReleasedBesideTheClickedFace() {
        Player player = sneakingWith("Alex", new ItemStack(Material.BUCKET));
        Sheep sheep = (Sheep) spawn(EntityType.SHEEP);
        sheep.setCustomName("Dolly");
        sheep.setCustomNameVisible(true);
        sheep.setColor(DyeColor.RED);
        sheep.setSheared(true);
        sheep.setBaby();
        sheep.setHealth(5);
        sheep.addPotionEffect(new PotionEffect("SPEED", 200, 1));

        // With a single bucket in the hand, the filled bucket replaces it, so the main-hand item
        // is the new bucket.
        ItemMeta bucket = capture(player, sheep).getItemMeta();

        // isValid false means the sheep left the world when it was captured.
        assertFalse(sheep.isValid());
        assertEquals("§fBucket of Sheep", bucket.getDisplayName());
        assertEquals(List.of("§7Contents: §fSheep", "§7Colour: §fRED"), bucket.getLore());
        assertEquals(new NamespacedKey("mobbuckets", "generic"), bucket.getItemModel());
        assertNotNull(bucket.getPersistentDataContainer().get(new NamespacedKey("mobbuckets", "bucket_id"), PersistentDataType.STRING));

        // The release cancels the interact event, so the bucket is not also used the normal way.
        assertTrue(useOnFloor(player).isCancelled());

        Sheep released = (Sheep) entities(EntityType.SHEEP).get(0);
        Location at = released.getLocation();
        // The clicked block is (0, 63, 0) and the face is UP, so the sheep is placed centred in
        // the block above: (0.5, 64.0, 0.5).
        assertEquals(List.of(0.5, 64.0, 0.5), List.of(at.getX(), at.getY(), at.getZ()));
        // Health 5 out of a sheep's 8 shows the current health is carried over rather than reset
        // to full. The baby state comes back as isAdult false.
        assertEquals(List.of("Dolly", true, DyeColor.RED, true, false, 5.0, 8.0),
                List.of(released.getCustomName(), released.isCustomNameVisible(), released.getColor(),
                        released.isSheared(), released.isAdult(), released.getHealth(), released.getMaxHealth()));
        assertEquals(List.of(new PotionEffect("SPEED", 200, 1)), List.copyOf(released.getActivePotionEffects()));
        // After a release the hand goes back to a plain bucket with no meta left over.
        assertEquals(Material.BUCKET, player.getInventory().getItemInMainHand().getType());
        assertFalse(player.getInventory().getItemInMainHand().hasItemMeta());
    }

    @Test
    void villagerKeepsItsTradesAndTamedOrSaddledMobsTheirState() {
        // Four buckets are held, so each of the three captures takes one and the filled buckets go
        // to other slots.
        Player player = sneakingWith("Alex", new ItemStack(Material.BUCKET, 4));
        Villager villager = (Villager) spawn(EntityType.VILLAGER);
        villager.setProfession(Villager.Profession.LIBRARIAN);
        villager.setVillagerType(Villager.Type.SNOW);
        villager.setVillagerLevel(3);
        List<MerchantRecipe> trades = List.of(new MerchantRecipe(new ItemStack(Material.SADDLE), 4));
        villager.setRecipes(trades);
        Wolf wolf = (Wolf) spawn(EntityType.WOLF);
        wolf.setOwner(player);
        wolf.setSitting(true);
        // Raising max health to 40 and setting health to 35 checks that both the attribute and the
        // current value survive.
        wolf.getAttribute(Attribute.MAX_HEALTH).setBaseValue(40);
        wolf.setHealth(35);
        Pig pig = (Pig) spawn(EntityType.PIG);
        pig.setSaddle(true);
        AbstractHorse horse = (AbstractHorse) spawn(EntityType.HORSE);
        horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));

        capture(player, villager);
        capture(player, wolf);
        capture(player, pig);
        List<ItemStack> buckets = filledBuckets(player);
        // The level is shown by name: level 3 appears as JOURNEYMAN.
        assertEquals("§7Profession: §fLIBRARIAN §7(JOURNEYMAN)", buckets.get(0).getItemMeta().getLore().get(1));
        for (ItemStack bucket : buckets) {
            // useOnFloor releases whatever the main hand holds, so each filled bucket is moved
            // there first.
            player.getInventory().setItemInMainHand(bucket);
            useOnFloor(player);
        }
        // After the loop the hand holds one plain bucket, so the horse's bucket takes its place
        // and the next useOnFloor releases it.
        capture(player, horse);
        useOnFloor(player);
        // The tick runs any task scheduled during the releases before the released mobs are
        // inspected.
        server.getScheduler().tick();

        Villager releasedVillager = (Villager) entities(EntityType.VILLAGER).get(0);
        assertEquals(List.of(Villager.Profession.LIBRARIAN, Villager.Type.SNOW, 3, trades),
                List.of(releasedVillager.getProfession(), releasedVillager.getVillagerType(),
                        releasedVillager.getVillagerLevel(), releasedVillager.getRecipes()));
        Wolf releasedWolf = (Wolf) entities(EntityType.WOLF).get(0);
        assertEquals(List.of(player.getUniqueId(), true, 35.0, 40.0), List.of(releasedWolf.getOwner().getUniqueId(),
                releasedWolf.isSitting(), releasedWolf.getHealth(), releasedWolf.getMaxHealth()));
        assertTrue(((Pig) entities(EntityType.PIG).get(0)).hasSaddle());
        assertNotNull(((AbstractHorse) entities(EntityType.HORSE).get(0)).getInventory().getSaddle());
    }

    @Test
    void captureIsRefusedForPlayersExcludedMobsOrWhenDisabled() throws Exception {
        Player player = sneakingWith("Alex", new ItemStack(Material.BUCKET));
        Entity cow = spawn(EntityType.COW);

        // The off-hand interaction is left alone, and so is a click on another player.
        assertFalse(fire(new PlayerInteractEntityEvent(player, cow, EquipmentSlot.OFF_HAND)).isCancelled());
        assertFalse(fire(new PlayerInteractEntityEvent(player, join("Sam"), EquipmentSlot.HAND)).isCancelled());
        // Not sneaking, an excluded type and capture switched off are tried in turn. Each must
        // leave the cow in the world and the plain bucket in the hand, as checked at the end.
        player.setSneaking(false);
        capture(player, cow);
        player.setSneaking(true);
        edit("config.yml", "excluded-entities: []", "excluded-entities: [cow]");
        capture(player, cow);
        // The exclusion is removed first, so that only the disabled switch can refuse the last
        // capture.
        edit("config.yml", "excluded-entities: [cow]", "excluded-entities: []");
        edit("config.yml", "capture:\n  enabled: true", "capture:\n  enabled: false");
        capture(player, cow);

        assertTrue(cow.isValid());
        assertEquals(Material.BUCKET, player.getInventory().getItemInMainHand().getType());
        assertFalse(player.getInventory().getItemInMainHand().hasItemMeta());
    }

    @Test
    void dragonPartRedirectsToTheDragonAndMarksItsBattle() {
        World end = new World("world_the_end");
        EnderDragon dragon = (EnderDragon) end.spawnEntity(new Location(end, 0, 80, 0), EntityType.ENDER_DRAGON);
        Player player = sneakingWith("Alex", new ItemStack(Material.BUCKET));

        // The click is on one of the dragon's parts, yet the dragon itself is removed and the
        // End's battle is marked as having had a kill.
        capture(player, dragon.getParts().get(0));

        assertFalse(dragon.isValid());
        assertTrue(end.getEnderDragonBattle().hasBeenPreviouslyKilled());
        useOnFloor(player);
        // The dragon released from the bucket is in the CIRCLING phase.
        assertEquals(EnderDragon.Phase.CIRCLING, ((EnderDragon) entities(EntityType.ENDER_DRAGON).get(0)).getPhase());
    }

    @Test
    void filledBucketIsDroppedAtTheFeetWhenTheInventoryIsFull() {
        Player player = sneakingWith("Alex", new ItemStack(Material.BUCKET, 2));
        // Slot 0 holds the buckets, and the stone added in this loop leaves, as the test expects,
        // no free slot for the filled bucket.
        for (int slot = 1; slot < 36; slot++) {
            player.getInventory().addItem(new ItemStack(Material.STONE));
        }

        capture(player, spawn(EntityType.COW));

        // Of the two buckets one is used and one stays, so the filled bucket can only be dropped
        // on the ground.
        assertEquals(1, player.getInventory().getItemInMainHand().getAmount());
        assertEquals("§fBucket of Cow", world.getDroppedItems().get(0).getItemMeta().getDisplayName());
    }

    @Test
    void releaseDoesNothingOnCooldownOnASolidSpotInTheAirOrForAnUnknownBucket() throws Exception {
        Player player = sneakingWith("Alex", new ItemStack(Material.BUCKET, 4));
        capture(player, spawn(EntityType.COW));
        capture(player, spawn(EntityType.COW));
        List<ItemStack> buckets = filledBuckets(player);
        player.getInventory().setItemInMainHand(buckets.get(0));
        ItemStack copy = new ItemStack(Material.BUCKET);
        // copy is a separate item carrying the first bucket's meta, and so its bucket_id, for the
        // last part of the test.
        copy.setItemMeta(buckets.get(0).getItemMeta());

        // A click on air is cancelled and its item use denied, and nothing is released.
        PlayerInteractEvent inAir = fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, buckets.get(0), null, null, EquipmentSlot.HAND));
        assertTrue(inAir.isCancelled());
        assertEquals(Event.Result.DENY, inAir.useItemInHand());
        // Stone in the block above the floor makes the release spot solid, so this use releases
        // nothing.
        world.getBlockAt(0, 65, 0).setType(Material.STONE);
        useOnFloor(player);
        world.getBlockAt(0, 65, 0).setType(Material.AIR);
        // The underside of (0, 64, 0) points at (0, 63, 0), the stone floor itself, another solid
        // spot.
        fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, buckets.get(0), world.getBlockAt(0, 64, 0), BlockFace.DOWN, EquipmentSlot.HAND));
        assertEquals(List.of(), entities(EntityType.COW));

        // With a 60 s cooldown the first bucket is released and starts the cooldown, which then
        // blocks the second bucket right away.
        edit("config.yml", "bucket-cooldown: 0", "bucket-cooldown: 60");
        useOnFloor(player);
        player.getInventory().setItemInMainHand(buckets.get(1));
        useOnFloor(player);
        assertEquals(1, entities(EntityType.COW).size());

        // Sam has no cooldown, so the only reason the copy releases nothing is that its bucket_id
        // was already used. The same item object stays in Sam's hand.
        Player other = join("Sam");
        other.getInventory().setItemInMainHand(copy);
        useOnFloor(other);
        assertEquals(1, entities(EntityType.COW).size());
        assertSame(copy, other.getInventory().getItemInMainHand());
    }

    @Test
    void clutchSendsTheLandingDamageToTheReleasedMob() {
        Player player = sneakingWith("Alex", new ItemStack(Material.BUCKET));
        capture(player, spawn(EntityType.SHEEP));
        // The fall distance of 10 and the downward velocity mark the player as still falling when
        // the bucket is used.
        fall(player, 10);

        useOnFloor(player);
        player.land();

        // All 7 points of landing damage go to the sheep, 8 - 7 = 1, and the player keeps full
        // health.
        assertEquals(20.0, player.getHealth());
        assertEquals(8.0 - 7.0, entities(EntityType.SHEEP).get(0).getHealth());
        assertEquals(20, entities(EntityType.SHEEP).get(0).getMaximumNoDamageTicks());
    }

    @Test
    void clutchRespectingArmorPassesOnTheReducedLandingDamage() throws Exception {
        // With respect-armor on, the mob takes the damage left after the player's armor, not the
        // raw fall damage.
        edit("config.yml", "respect-armor: false", "respect-armor: true");
        Player player = sneakingWith("Alex", new ItemStack(Material.BUCKET));
        capture(player, spawn(EntityType.SHEEP));
        fall(player, 10);

        useOnFloor(player);
        // The server's landing damage after the player's armor: 3 of the raw 7.
        player.hurt(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL, 3.0));

        // The sheep takes the 3 points that remain after armor: 8 - 3 = 5.
        assertEquals(8.0 - 3.0, entities(EntityType.SHEEP).get(0).getHealth());
    }

    @Test
    void clutchNeedsTheMinimumFallWhileStillFallingAndScalesTheDamage() throws Exception {
        Player player = sneakingWith("Alex", new ItemStack(Material.BUCKET, 4));
        capture(player, spawn(EntityType.COW));
        capture(player, spawn(EntityType.COW));
        capture(player, spawn(EntityType.COW));
        List<ItemStack> buckets = filledBuckets(player);

        // A 3.9 fall is short of the minimum needed for a clutch, so the player keeps the 3.9 - 3
        // = 0.9 damage and the first cow is untouched.
        fall(player, 3.9f);
        player.getInventory().setItemInMainHand(buckets.get(0));
        useOnFloor(player);
        player.land();
        assertEquals(20.0 - 0.9, player.getHealth(), 1e-6);

        fall(player, 10);
        // The upward velocity means the player is rising, so despite the distance of 10 there is
        // no clutch and the player takes the full 7.
        player.setVelocity(new Vector(0, 0.5, 0));
        player.getInventory().setItemInMainHand(buckets.get(1));
        useOnFloor(player);
        player.land();
        assertEquals(20.0 - 0.9 - 7.0, player.getHealth(), 1e-6);

        // At a multiplier of 0.5 the third cow takes 7 × 0.5 = 3.5, leaving 10 - 3.5 = 6.5, while
        // the player's health stays at 12.1. The untransferred half does not come back to the
        // player, and the first two cows keep their full 10.
        edit("config.yml", "damage-transfer-multiplier: 1.0", "damage-transfer-multiplier: 0.5");
        fall(player, 10);
        player.getInventory().setItemInMainHand(buckets.get(2));
        useOnFloor(player);
        player.land();
        assertEquals(20.0 - 0.9 - 7.0, player.getHealth(), 1e-6);
        assertEquals(List.of(6.5, 10.0, 10.0), entities(EntityType.COW).stream().map(LivingEntity::getHealth).sorted().toList());
    }

    @Test
    void playerKilledByAClutchGetsTheClutchDeathMessage() {
        Player victim = join("Bob");
        Player user = sneakingWith("Alex", new ItemStack(Material.BUCKET));
        // The user holds a player bucket crafted from Bob's head, so releasing it mid-fall brings
        // Bob to take the landing damage.
        user.getInventory().setItemInMainHand(craft(new ItemStack(Material.BUCKET), head(victim)).getResult());
        // A fall of 30 gives 27 damage, more than a player's 20 health, so Bob dies.
        fall(user, 30);

        useOnFloor(user);
        user.land();

        assertTrue(victim.isDead());
        assertFalse(user.isDead());
        String message = user.getMessages().get(user.getMessages().size() - 1);
        // Either of the two clutch death messages passes, since the test does not fix which one is
        // sent.
        assertTrue(List.of("§cBob §7broke §cAlex§7's fall", "§cBob §7was used to clutch by §cAlex").contains(message), message);
    }

    /**
     * With more buckets in the hand than captures, the filled ones go to the next slots in order.
     */
    private List<ItemStack> filledBuckets(Player player) {
        // Slot 0 of getContents is the main hand, which still holds the empty buckets, so the view
        // starts at slot 1.
        return Arrays.asList(player.getInventory().getContents()).subList(1, 4);
    }

    private void fall(Player player, float distance) {
        player.setFallDistance(distance);
        // The downward velocity is what marks the player as still falling; a positive one means no
        // clutch.
        player.setVelocity(new Vector(0, -1, 0));
    }
}
