package com.tormerel.functions.impl.display;

import java.io.Serializable;

/**
 * A meeting point (marker) symbol the user can place on the map: its id, the image (as configured and
 * as full URL), the offsets of the image in pixels, and whether it is the default or the fallback
 * symbol.
 */
public class MeetingPointItem implements Serializable {
	private static final long serialVersionUID = -8216480519313625342L;

	private final String id;
	private final String imageUrl;
	private final String configUrl;
	private final int xOffset;
	private final int yOffset;
	private final boolean defaultItem;
	private final boolean fallback;

	/**
	 * @param id the id (the external call id of the configured marker, or a generated one)
	 * @param imageUrl the full URL of the image
	 * @param configUrl the image as configured
	 * @param xOffset the x offset of the image in pixels
	 * @param yOffset the y offset of the image in pixels
	 * @param defaultItem true for the default marker of the project
	 * @param fallback true for the built-in marker used when none is configured
	 */
	public MeetingPointItem(final String id, final String imageUrl, final String configUrl, final int xOffset, final int yOffset,
			final boolean defaultItem, final boolean fallback) {
		this.id = id;
		this.imageUrl = imageUrl;
		this.configUrl = configUrl;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
		this.defaultItem = defaultItem;
		this.fallback = fallback;
	}

	public String getId() {
		return id;
	}

	public String getImageId() {
		return id;
	}

	public String getExtCallId() {
		return id;
	}

	/**
	 * @return the full URL of the image
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @return the image as configured
	 */
	public String getConfigUrl() {
		return configUrl;
	}

	public String getImage() {
		return configUrl;
	}

	public String getSymbolImage() {
		return configUrl;
	}

	public String getName() {
		return configUrl;
	}

	public int getXOffset() {
		return xOffset;
	}

	public int getYOffset() {
		return yOffset;
	}

	public int getXOff() {
		return xOffset;
	}

	public int getYOff() {
		return yOffset;
	}

	public int getOffsetXPx() {
		return xOffset;
	}

	public int getOffsetYPx() {
		return yOffset;
	}

	public boolean isDefault() {
		return defaultItem;
	}

	public boolean isFallback() {
		return fallback;
	}

	/**
	 * @return true for the configured markers; the built-in fallback marker is not offered to the user
	 */
	public boolean isEnabled() {
		return !fallback;
	}

	@Override
	public String toString() {
		return "MeetingPoint[" + id + ", " + imageUrl + ", " + xOffset + "/" + yOffset + (defaultItem ? ", default" : "")
				+ (fallback ? ", fallback" : "") + "]";
	}
}
