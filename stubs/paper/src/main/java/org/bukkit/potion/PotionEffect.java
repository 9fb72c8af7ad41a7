// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.potion;

/**
 * An effect by name, with its length in ticks and its level from 0.
 */
public record PotionEffect(String type, int duration, int amplifier) {
}
