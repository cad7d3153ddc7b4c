package com.tormerel.functions.impl.result;

import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.MapDocument;

/**
 * Represents the result of a MapExportBatchTask.
 */
public class ImageResult extends AbstractTaskResult {
	/**
	 * Stays null when built with an exception, which makes isSuccess() false.
	 */
	private LayerDescriptor image;
	private final MapDocument<?> mapDescription;
	
	/**
	 * Success path; a null image here still yields isSuccess() false, with no exception attached.
	 */
	public ImageResult(String name, LayerDescriptor image, MapDocument<?> mapDescription) {
		super(name);
		this.image = image;
		this.mapDescription = mapDescription;
	}

	/**
	 * Convenience constructor for setting {@link UncheckedException}.
	 * @param name -> required
	 * @param exception -> required
	 * @param mapDescription
	 */
	public ImageResult(String name, UncheckedException exception, MapDocument<?> mapDescription) {
		super(name, exception);
		this.mapDescription = mapDescription;
	}

	@Override
	public boolean isSuccess() {
		// Success depends only on the image, not on whether an exception is attached.
		return this.image != null;
	}
	
	public LayerDescriptor getImage() {
		return image;
	}

	public MapDocument<?> getMapDescription() {
		return mapDescription;
	}
}
