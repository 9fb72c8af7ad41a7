// Stand-in for the Paper server API: what MobBuckets calls, no more.
package org.bukkit.attribute;

/**
 * An attribute with no modifiers, so its value is its base value.
 */
public class AttributeInstance {

    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }
}
