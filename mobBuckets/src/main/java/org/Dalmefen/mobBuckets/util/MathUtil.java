/*
 * Fall-damage arithmetic: the first 3 blocks of a fall are free and results never go below zero.
 * For example, a 5.5 fall gives 2.5, and 2.5 times 2 gives 5.0.
 */
package org.Dalmefen.mobBuckets.util;

public class MathUtil {

    public static double calculateRawFallDamage(double fallDistance) {
        return Math.max(0, fallDistance - 3.0);
    }

    public static double applyMultiplier(double damage, double multiplier) {
        return Math.max(0, damage * multiplier);
    }
}
