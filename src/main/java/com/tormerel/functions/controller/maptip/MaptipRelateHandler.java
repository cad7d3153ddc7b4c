package com.tormerel.functions.controller.maptip;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.impl.display.PrintDisplayHolder;

/**
 * Maptip support for related records: the maptip handlers that query the layers at a point take the
 * map frame the point is identified in from here.
 */
public class MaptipRelateHandler {

	private MaptipRelateHandler() {
	}

	/**
	 * @return the map frame of the display of the current session, in which maptip points are
	 *         identified (its scale and extent decide which features are hit)
	 */
	public static MapFrame getQueryOptions() {
		return PrintDisplayHolder.getDisplay().getViewState();
	}
}
