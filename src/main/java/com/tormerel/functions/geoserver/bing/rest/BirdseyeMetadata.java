/*
 * Extends ImageryMetadata with three bird's eye elements that JAXB places after the inherited
 * ones, in the propOrder shown.
 */
package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bird's eye imagery metadata: the orientation and the number of tiles.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BirdseyeMetadata", propOrder = { "orientation", "tilesX", "tilesY" })
public class BirdseyeMetadata extends ImageryMetadata {

    // Boxed types let an absent element stay null; unboxing a missing value into a primitive
    // throws NullPointerException.
    @XmlElement(name = "Orientation")
    protected Double orientation;

    @XmlElement(name = "TilesX")
    protected Integer tilesX;

    @XmlElement(name = "TilesY")
    protected Integer tilesY;

    public Double getOrientation() {
        return orientation;
    }

    public void setOrientation(Double value) {
        this.orientation = value;
    }

    // The tile count is copied as read; nothing checks that it is positive.
    public Integer getTilesX() {
        return tilesX;
    }

    public void setTilesX(Integer value) {
        this.tilesX = value;
    }

    public Integer getTilesY() {
        return tilesY;
    }

    public void setTilesY(Integer value) {
        this.tilesY = value;
    }

}
