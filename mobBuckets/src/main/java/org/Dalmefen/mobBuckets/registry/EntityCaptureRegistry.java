/*
 * Declares an empty registry class with no fields or methods.
 */
package org.Dalmefen.mobBuckets.registry;

public class EntityCaptureRegistry {
}
