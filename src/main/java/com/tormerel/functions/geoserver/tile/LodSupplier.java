/*
 * Declares a single-method supplier of a level of detail, which LodSelector implements.
 */
package com.tormerel.functions.geoserver.tile;

@FunctionalInterface
public interface LodSupplier<L extends Lod<? extends Tile>> {
	public abstract L create();
}
