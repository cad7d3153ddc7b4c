/*
 * Mutable holder that pairs a tile with an integer position and is created only through create().
 * Both fields stay null until set, and the multi-line text form prints them. The Tile type here is
 * the geoserver.tile one, not the tiling Tile that the layers return.
 */
package com.tormerel.functions.impl.imagery;

import com.tormerel.functions.geoserver.tile.Tile;
import com.tormerel.geom.coordinate.ICoordinate;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public final class FeatureInfo {

    public static FeatureInfo create() {
        return new FeatureInfo();
    }

    private FeatureInfo() {}

    private Tile info;

    private ICoordinate<Integer> position;

    public Tile getInfo() {
        return info;
    }

    public void setInfo(Tile info) {
        this.info = info;
    }

    public ICoordinate<Integer> getPosition() {
        return position;
    }

    public void setPosition(ICoordinate<Integer> position) {
        this.position = position;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("info", info);
        builder.append("position", position);
        return builder.toString();
    }

}
