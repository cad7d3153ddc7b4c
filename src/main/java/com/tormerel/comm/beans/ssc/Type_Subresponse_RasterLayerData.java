/*
 * Subresponse describing raster layer data: pixel width and height, a list of bands, and an origin
 * held as an array of doubles, all after the inherited error, identifier and time. JAXB sets the
 * values through field access, and the getters are the only way to read them from Java.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Array_Of_Double;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_RasterLayerData", propOrder = {"pixelWidth", "pixelHeight", "rasterBands", "rasterOrigin"})
public class Type_Subresponse_RasterLayerData extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // Boxed, so a missing pixelWidth element stays null instead of becoming zero; pixelHeight
    // behaves the same way.
    @XmlElement(name = "pixelWidth")
    protected Double pixelWidth;

    @XmlElement(name = "pixelHeight")
    protected Double pixelHeight;

    @XmlElement(name = "rasterBands")
    protected List<Type_RasterBand> rasterBands;

    @XmlElement(name = "rasterOrigin")
    protected Array_Of_Double rasterOrigin;

    public Double getPixelWidth() {
        return pixelWidth;
    }

    public Double getPixelHeight() {
        return pixelHeight;
    }

    // Lazily creates an empty list, so a response without rasterBands elements gives an empty list
    // rather than null; changes to the returned list stay on the bean.
    public List<Type_RasterBand> getRasterBands() {
        if (rasterBands == null) {
            rasterBands = new ArrayList<Type_RasterBand>();
        }
        return this.rasterBands;
    }

    public Array_Of_Double getRasterOrigin() {
        return rasterOrigin;
    }

}
