/*
 * Makes and reads bucket items that refer to players, and player head items. createPlayerBucket
 * removes duplicate targets, caps their number, builds lore listing their names wrapped to a set
 * width, and stores a marker byte plus semicolon-joined names and UUIDs in the item's persistent
 * data. getStoredPlayerUuids parses those UUIDs back, and usePlayerBucket teleports each stored
 * player who is online. Settings are read from config on each call.
 */
package org.Dalmefen.mobBuckets.manager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.Dalmefen.mobBuckets.config.ConfigManager;
import org.Dalmefen.mobBuckets.util.ItemBuilder;
import org.Dalmefen.mobBuckets.util.ModelUtil;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerBucketManager {

    private final JavaPlugin plugin;
    private final ConfigManager configManager;

    /**
     * The byte key marks a player bucket, and the two string keys hold names and UUIDs joined by
     * semicolons in the same order.
     */
    private final NamespacedKey playerBucketKey;
    private final NamespacedKey playerNamesKey;
    private final NamespacedKey playerUuidsKey;

    public PlayerBucketManager(JavaPlugin plugin, ConfigManager configManager) {
        this.plugin = plugin;
        this.configManager = configManager;

        this.playerBucketKey = new NamespacedKey(plugin, "player_bucket");
        this.playerNamesKey = new NamespacedKey(plugin, "player_bucket_names");
        this.playerUuidsKey = new NamespacedKey(plugin, "player_bucket_uuids");
    }

    public boolean isEnabled() {
        return configManager.config().getBoolean("player-buckets.enabled", true);
    }

    public boolean allowMultiPlayerBuckets() {
        return configManager.config().getBoolean("player-buckets.allow-multi-player-buckets", true);
    }

    public int getMaxPlayersPerBucket() {
        // Values below 1, such as 0 or -3, are raised to 1.
        return Math.max(1, configManager.config().getInt("player-buckets.max-players-per-bucket", 8));
    }

    public ItemStack createPlayerHead(Player player) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();

        if (meta == null) {
            return head;
        }

        meta.setOwningPlayer(player);

        // The name and each lore line come from the heads config, with %player% replaced by the
        // name and & turned into section-sign codes; a missing lore list gives empty lore.
        String name = configManager.heads().getString("player-head.name", "&f%player%'s Head")
                .replace("%player%", player.getName())
                .replace("&", "§");

        meta.setDisplayName(name);

        List<String> lore = new ArrayList<>();
        for (String line : configManager.heads().getStringList("player-head.lore")) {
            lore.add(line.replace("%player%", player.getName()).replace("&", "§"));
        }
        meta.setLore(lore);

        head.setItemMeta(meta);
        return head;
    }

    public ItemStack createPlayerBucket(OfflinePlayer target) {
        return createPlayerBucket(List.of(target));
    }

    public ItemStack createPlayerBucket(List<OfflinePlayer> targets) {
        // Targets are deduplicated and capped first, so the names and uuids lists below line up
        // index by index.
        List<OfflinePlayer> cleanTargets = sanitizeTargets(targets);

        List<String> names = cleanTargets.stream()
                .map(player -> player.getName() != null ? player.getName() : "Unknown")
                .toList();

        List<String> uuids = cleanTargets.stream()
                .map(player -> player.getUniqueId().toString())
                .toList();

        List<String> lore = buildPlayerBucketLore(names);

        ItemStack item = new ItemBuilder(Material.BUCKET)
                .name("§fBucket of Player")
                .lore(lore)
                .build();

        item = ModelUtil.applyItemModel(item, ModelUtil.PLAYER_BUCKET);

        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return item;
        }

        meta.getPersistentDataContainer().set(playerBucketKey, PersistentDataType.BYTE, (byte) 1);
        meta.getPersistentDataContainer().set(playerNamesKey, PersistentDataType.STRING, String.join(";", names));
        meta.getPersistentDataContainer().set(playerUuidsKey, PersistentDataType.STRING, String.join(";", uuids));

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Only a BUCKET carrying the marker byte counts; the marker's value is not checked.
     */
    public boolean isPlayerBucket(ItemStack item) {
        if (item == null || item.getType() != Material.BUCKET) {
            return false;
        }

        if (!item.hasItemMeta()) {
            return false;
        }

        return item.getItemMeta().getPersistentDataContainer().has(playerBucketKey, PersistentDataType.BYTE);
    }

    public List<UUID> getStoredPlayerUuids(ItemStack item) {
        if (!isPlayerBucket(item)) {
            return List.of();
        }

        String raw = item.getItemMeta()
                .getPersistentDataContainer()
                .get(playerUuidsKey, PersistentDataType.STRING);

        if (raw == null || raw.isBlank()) {
            return List.of();
        }

        List<UUID> result = new ArrayList<>();

        // Parts that are not valid UUIDs are skipped, so a damaged entry drops out and the rest
        // still load.
        for (String part : raw.split(";")) {
            try {
                result.add(UUID.fromString(part));
            } catch (IllegalArgumentException ignored) {
            }
        }

        return result;
    }

    /**
     * Returns only the players actually moved; a stored player who is offline is skipped. The item
     * itself is not changed here.
     */
    public List<Player> usePlayerBucket(Player user, ItemStack item, Location location) {
        if (!isEnabled()) {
            return List.of();
        }

        if (!isPlayerBucket(item)) {
            return List.of();
        }

        List<UUID> uuids = getStoredPlayerUuids(item);

        if (uuids.isEmpty()) {
            return List.of();
        }

        List<Player> teleported = new ArrayList<>();

        for (UUID uuid : uuids) {
            Player target = Bukkit.getPlayer(uuid);

            if (target == null || !target.isOnline()) {
                continue;
            }

            target.teleport(location);
            teleported.add(target);
        }

        return teleported;
    }

    public boolean hasStoredPlayers(ItemStack item) {
        return !getStoredPlayerUuids(item).isEmpty();
    }

    /**
     * Skips null targets, keeps the first occurrence of each UUID in order, and stops once the cap
     * is reached; a cap of 2 with targets A, A, B, C gives A, B.
     */
    private List<OfflinePlayer> sanitizeTargets(List<OfflinePlayer> targets) {
        LinkedHashMap<UUID, OfflinePlayer> unique = new LinkedHashMap<>();

        for (OfflinePlayer target : targets) {
            if (target == null || target.getUniqueId() == null) {
                continue;
            }

            unique.putIfAbsent(target.getUniqueId(), target);

            if (unique.size() >= getMaxPlayersPerBucket()) {
                break;
            }
        }

        return new ArrayList<>(unique.values());
    }

    /**
     * Reads the player-bucket tooltip lines, falling back to a single Contains line when that list
     * is empty. All names are joined with a comma and space here and split apart again by the
     * wrapper.
     */
    private List<String> buildPlayerBucketLore(List<String> names) {

        List<String> output = new ArrayList<>();
        List<String> configured = configManager.tooltips().getStringList("player-bucket");

        /*
         * Safe fallback
         */
        if (configured.isEmpty()) {
            configured = List.of(
                    "&7Contains: &f%player%"
            );
        }

        String joinedNames = String.join(", ", names);

        for (String line : configured) {

            /*
             * Lines without a names placeholder are only colored
             */
            if (!line.contains("%player%") && !line.contains("%players%")) {
                output.add(line.replace("&", "§"));
                continue;
            }

            /*
             * Auto wrap long player lists
             */
            output.addAll(wrapPlayerNamesLine(line, joinedNames));
        }

        return output;
    }

    /**
     * Packs names into chunks of at most maxLength characters, counting only the names; a single
     * longer name stays whole on its own line. With 16 and Alexander, Benjamin, Chloe: 9 plus 10
     * for ", Benjamin" is 19, so Alexander ends the first line, and Benjamin plus ", Chloe" is 15
     * and fits on a second line. Only the first line keeps the text around the token.
     */
    private List<String> wrapPlayerNamesLine(String line, String joinedNames) {

        // Configured widths below 16 are raised to 16.
        int maxLength =
                Math.max(16, configManager.config().getInt("player-buckets.lore-name-wrap-length", 32));

        // %players% wins when a line has both tokens, and only the first occurrence of the chosen
        // token is replaced.
        String token = line.contains("%players%") ? "%players%" : "%player%";

        String before = line.substring(0, line.indexOf(token));
        String after = line.substring(line.indexOf(token) + token.length());

        String coloredBefore = before.replace("&", "§");
        String coloredAfter = after.replace("&", "§");

        List<String> result = new ArrayList<>();

        // With no names, the joined string is empty and the split yields one empty name, which
        // never makes current non-empty, so the placeholder line is left out of the lore.
        String[] names = joinedNames.split(", ");

        StringBuilder current = new StringBuilder();

        for (String name : names) {

            String addition = current.isEmpty() ? name : ", " + name;

            if (current.length() + addition.length() > maxLength && !current.isEmpty()) {

                if (result.isEmpty()) {
                    result.add(coloredBefore + current + coloredAfter);
                } else {
                    // Continuation lines drop the text around the token and use a fixed gray
                    // indent with white names.
                    result.add("§7          §f" + current);
                }

                current = new StringBuilder(name);

            } else {
                current.append(addition);
            }
        }

        if (!current.isEmpty()) {

            if (result.isEmpty()) {
                result.add(coloredBefore + current + coloredAfter);
            } else {
                result.add("§7          §f" + current);
            }
        }

        return result;
    }
}
