/*
 * Empty final class in the thematic package; it declares no members.
 */
package com.tormerel.core.connectivity.thematic;

public final class Accessor {

}
