package com.tormerel.core.connectivity.options;

import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.util.resource.url.UrlSource;

/**
 * A maptip layer offered as option: besides value and label, the timeouts of fetching and
 * removing its tiles, its scale range, whether it is initially visible and its image.
 */
public class MapTileOption extends ListItem {

	private final int fetchTimeout;
	private final int removeTimeout;
	private final double synMinScale;
	private final double synMaxScale;
	private final boolean synInitvis;
	private final UrlSource imageSource;

	public MapTileOption(Object value, String label, int fetchTimeout, int removeTimeout, double synMinScale,
			double synMaxScale, boolean synInitvis, UrlSource imageSource) {
		super(value, label);
		this.fetchTimeout = fetchTimeout;
		this.removeTimeout = removeTimeout;
		this.synMinScale = synMinScale;
		this.synMaxScale = synMaxScale;
		this.synInitvis = synInitvis;
		this.imageSource = imageSource;
	}

	public int getFetchTimeout() {
		return fetchTimeout;
	}

	public int getRemoveTimeout() {
		return removeTimeout;
	}

	public double getSynMinScale() {
		return synMinScale;
	}

	public double getSynMaxScale() {
		return synMaxScale;
	}

	public boolean getSynInitvis() {
		return synInitvis;
	}

	public UrlSource getImageSource() {
		return imageSource;
	}
}
