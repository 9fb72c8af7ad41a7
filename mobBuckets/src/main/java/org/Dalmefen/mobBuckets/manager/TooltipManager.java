/*
 * Builds the display name and lore lines for mob bucket items from the plugin configuration. Each
 * method turns the entity type constant into a readable mob name and reads a configured string or
 * list, falling back to a built-in default. It then substitutes per-entity placeholders and
 * translates '&' colour codes. Villagers also fill profession, level and mastery placeholders, and
 * sheep fill colour. Empty-bucket lore only gets colour translation, with no placeholders.
 */
package org.Dalmefen.mobBuckets.manager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Villager;

public class TooltipManager {

    private final FileConfiguration config;

    public TooltipManager(FileConfiguration config) {
        this.config = config;
    }

    public String getBucketName(Entity entity) {

        String mobName = formatEntityName(entity.getType().name());

        // The default is used only when the key is absent, so a configured name always wins.
        String raw = config.getString(
                "bucket.filled.bucket-name",
                "&fBucket of %mob%"
        );

        return colorize(applyPlaceholders(raw, entity, mobName));
    }

    public List<String> getFilledLore(Entity entity) {

        String mobName = formatEntityName(entity.getType().name());
        List<String> lore = new ArrayList<>();

        // The lore key differs from the display name: GLOW_SQUID becomes "Glow_Squid" here but
        // "Glow Squid" as the mob name.
        String mobKey = getMobConfigKey(entity);

        if (config.isList("mobs." + mobKey)) {
            lore.addAll(config.getStringList("mobs." + mobKey));
        }

        // This covers both a missing list and an empty configured list, so filled buckets always
        // get at least one lore line.
        if (lore.isEmpty()) {
            lore.add("&7Contents: &f%mob%");
        }

        List<String> output = new ArrayList<>();

        for (String line : lore) {
            output.add(colorize(applyPlaceholders(line, entity, mobName)));
        }

        return output;
    }

    public List<String> getEmptyLore() {
        List<String> output = new ArrayList<>();
        for (String line : config.getStringList("bucket.empty")) {
            output.add(colorize(line));
        }
        return output;
    }

    public String formatEntityName(String raw) {
        // For example, "IRON_GOLEM" becomes "iron golem" and then "Iron Golem". Empty pieces from
        // doubled underscores are skipped, and trim drops the trailing space after the last word.
        String lower = raw.toLowerCase().replace("_", " ");

        String[] parts = lower.split(" ");

        StringBuilder builder = new StringBuilder();

        for (String part : parts) {
            if (!part.isEmpty()) {
                builder.append(Character.toUpperCase(part.charAt(0)))
                        .append(part.substring(1))
                        .append(" ");
            }
        }

        return builder.toString().trim();
    }

    private String getMobConfigKey(Entity entity) {

        String raw = entity.getType().name().toLowerCase();

        // Single-word types only get a capital first letter, so "COW" becomes "Cow". Each segment
        // is assumed to be non-empty because charAt(0) is read without a check.
        if (!raw.contains("_")) {
            return Character.toUpperCase(raw.charAt(0)) + raw.substring(1);
        }

        String[] parts = raw.split("_");
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < parts.length; i++) {
            if (i > 0) builder.append("_");

            builder.append(Character.toUpperCase(parts[i].charAt(0)))
                    .append(parts[i].substring(1));
        }

        return builder.toString();
    }

    private String applyPlaceholders(String line, Entity entity, String mobName) {

        line = line.replace("%mob%", mobName);
        // %entity% is a synonym for %mob% and gets the same readable name.
        line = line.replace("%entity%", mobName);

        // For entities that are not villagers, the villager tokens stay in the text literally.
        if (entity instanceof Villager villager) {
            line = line.replace("%profession%", villager.getProfession().name());
            line = line.replace("%level%", String.valueOf(villager.getVillagerLevel()));
            line = line.replace("%mastery%", getMastery(villager.getVillagerLevel()));
        }

        if (entity instanceof Sheep sheep) {
            DyeColor color = sheep.getColor();
            // A sheep with no colour shows "UNKNOWN" instead of failing on a null name.
            line = line.replace("%color%", color != null ? color.name() : "UNKNOWN");
        }

        return line;
    }

    /**
     * Levels 1 to 5 map to the villager career tiers, and any other value yields "UNKNOWN".
     */
    private String getMastery(int level) {
        return switch (level) {
            case 1 -> "NOVICE";
            case 2 -> "APPRENTICE";
            case 3 -> "JOURNEYMAN";
            case 4 -> "EXPERT";
            case 5 -> "MASTER";
            default -> "UNKNOWN";
        };
    }

    private String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
