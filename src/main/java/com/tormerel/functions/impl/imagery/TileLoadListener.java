/*
 * Callback that receives a downloaded tile's bytes, its pixel position in the target and an
 * optional format.
 */
package com.tormerel.functions.impl.imagery;

import com.tormerel.geom.coordinate.ICoordinate;

import java.util.Optional;

public interface TileLoadListener {

    void onTileLoaded(final ICoordinate<Integer> pos, byte[] imageData, Optional<String> format);

}
