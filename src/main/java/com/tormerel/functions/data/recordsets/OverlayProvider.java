package com.tormerel.functions.data.recordsets;

import com.tormerel.functions.impl.markup.Feature2;

import java.util.List;

/**
 * Something that has features to draw over the map (selections, results).
 */
public interface OverlayProvider {

	/**
	 * @return the features to draw over the map
	 */
	List<Feature2> getOverlays();
}
