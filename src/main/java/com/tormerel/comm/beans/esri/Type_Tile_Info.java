/*
 * Carries tiling settings: a dpi resolution, tile columns and rows, an origin point, an image
 * format, a list of Type_Lod entries, a spatial reference and a compression quality, which JAXB
 * writes in that order. The numbers are boxed, so a missing value stays null rather than becoming
 * zero.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Tile_Info", propOrder = {"dpi", "cols", "rows", "origin", "format", "lods", "spatialReference", "compressionQuality"})
public class Type_Tile_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "dpi")
    protected Double dpi;

    // Because these are boxed Integers, auto-unboxing a null cols or rows into an int throws a
    // NullPointerException. Callers must check for null before doing arithmetic.
    @XmlElement(name = "cols")
    protected Integer cols;

    @XmlElement(name = "rows")
    protected Integer rows;

    @XmlElement(name = "origin")
    protected Type_Point origin;

    @XmlElement(name = "format")
    protected Enum_Image_Format format;

    @XmlElement(name = "lods")
    protected List<Type_Lod> lods;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    // Kept as text rather than a number, and JAXB writes it from the field whenever it is
    // non-null.
    @XmlElement(name = "compressionQuality")
    protected String compressionQuality;

    public Double getDpi() {
        return dpi;
    }

    public void setDpi(Double value) {
        this.dpi = value;
    }

    public Integer getCols() {
        return cols;
    }

    public void setCols(Integer value) {
        this.cols = value;
    }

    public Integer getRows() {
        return rows;
    }

    public void setRows(Integer value) {
        this.rows = value;
    }

    public Type_Point getOrigin() {
        return origin;
    }

    public void setOrigin(Type_Point value) {
        this.origin = value;
    }

    public Enum_Image_Format getFormat() {
        return format;
    }

    public void setFormat(Enum_Image_Format value) {
        this.format = value;
    }

    // Lazily creates and stores an empty list, so it never returns null. Type_Lod entries are
    // added through the returned list, which is the bean's own.
    public List<Type_Lod> getLods() {
        if (lods == null) {
            lods = new ArrayList<Type_Lod>();
        }
        return this.lods;
    }

    public Type_Spatial_Reference getSpatialReference() {
        return spatialReference;
    }

    public void setSpatialReference(Type_Spatial_Reference value) {
        this.spatialReference = value;
    }

    public void setCompressionQuality(String value) {
        this.compressionQuality = value;
    }

}
