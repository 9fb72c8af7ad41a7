/*
 * Declares an empty class that has no fields, constructors or methods.
 */
package org.Dalmefen.mobBuckets.data;

public class StoredPlayerData {
}
