package com.tormerel.functions.geoserver.tile;

import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;

public interface Tile extends LayerDescriptor {

	public Lod<?> getLod();

	public ICoordinate<Integer> getIndex();

	/**
	 * The {@link ICoordinate} of the upper left corner of the tile, specified in the {@link TileLayer tile layer}'s {@link TileLayer#getLengthUnit() pyramid unit}.
	 * 
	 * @return The origin {@link ICoordinate}.
	 */
	public ICoordinate<Double> getOrigin();

	public EnvelopeSyn getEnvelope();

	public String[] getUrls();

	/**
	 * Null by default, meaning no service-specific request headers are added to availability
	 * checks.
	 */
	default ServiceHandle<?> getSource(){
		return null;
	}

}
