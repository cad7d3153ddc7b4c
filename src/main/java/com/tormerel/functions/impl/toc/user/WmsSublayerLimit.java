package com.tormerel.functions.impl.toc.user;

/**
 * The number of sublayers of a WMS layer (group) that are switched on at once in the user TOC.
 * <p>
 * The limit is read from the system property {@value #PROPERTY}; without it (or with a value that
 * is not a number) every sublayer may be visible.
 */
public final class WmsSublayerLimit {

	/**
	 * The system property with the maximum number of visible WMS sublayers.
	 */
	public static final String PROPERTY = "com.tormerel.wms.maxVisibleSublayers";

	private final int limit;

	public WmsSublayerLimit(final int limit) {
		this.limit = limit;
	}

	/**
	 * The limit as read when this instance was made.
	 */
	public static WmsSublayerLimit current() {
		return new WmsSublayerLimit(getMaxVisible());
	}

	/**
	 * @return the maximum number of sublayers visible at once
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * @return the configured maximum number of visible WMS sublayers, {@link Integer#MAX_VALUE}
	 *         when none is configured
	 */
	public static int getMaxVisible() {
		return Integer.getInteger(PROPERTY, Integer.MAX_VALUE);
	}
}
