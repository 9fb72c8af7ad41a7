/*
 * Declares a class with no members that does not implement Listener.
 */
package org.Dalmefen.mobBuckets.listener;

public class ClutchTriggerListener {
}
