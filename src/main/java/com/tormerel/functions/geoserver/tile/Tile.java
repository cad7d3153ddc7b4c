package com.tormerel.functions.geoserver.tile;

import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.Optional;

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
	/**
	 * The image of the tile.
	 */
	public Optional<RasterImage> getImage();

	/**
	 * The image of the tile, as {@link #getImage()}.
	 */
	default Optional<RasterImage> getRasterImage() {
		return getImage();
	}

	/**
	 * The image of the tile as the image of a layer descriptor, as {@link #getImage()}.
	 */
	@Override
	default Optional<RasterImage> getFunction() {
		return getImage();
	}

	default ServiceHandle<?> getSource(){
		return null;
	}

}
