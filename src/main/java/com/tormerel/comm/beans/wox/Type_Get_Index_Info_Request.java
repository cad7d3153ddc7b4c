/*
 * Request bean for index info. It holds overlap and page limits, input and output spatial
 * references, map frame sizes, page units, center point and scale entries, transformation name and
 * string, a geometry and a scale. Code fills it through setters and the two list getters. JAXB
 * then reads the fields and writes them in the propOrder sequence. No getter exists for any scalar
 * field.
 */
package com.tormerel.comm.beans.wox;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Array_Of_Coords;
import com.tormerel.comm.beans.esri.Enum_Page_Units;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Get_Index_Info_Request", propOrder = {"overlapping", "maxPages", "spatialReference", "mapFrameSizes", "pageUnits", "centerPointScales", "spatialReferenceOut", "transformationName", "transformationString", "geometry", "scale"})
public class Type_Get_Index_Info_Request extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Integer wrapper: null omits the element; the code sets no range.
    @XmlElement(name = "overlapping")
    protected Integer overlapping;

    @XmlElement(name = "maxPages")
    protected Integer maxPages;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    // Sizes are raw Double entries. Each becomes one mapFrameSizes element in list order, and the
    // code gives them no unit.
    @XmlElement(name = "mapFrameSizes")
    protected List<Double> mapFrameSizes;

    // Type from the esri package; its XML text comes from that enum's own mapping.
    @XmlElement(name = "pageUnits")
    protected Enum_Page_Units pageUnits;

    // Live lazy list of Type_Centerpoint_Scale entries. It is independent of the single geometry
    // and scale fields, which can be set alongside it.
    @XmlElement(name = "centerPointScales")
    protected List<Type_Centerpoint_Scale> centerPointScales;

    @XmlElement(name = "spatialReferenceOut")
    protected Type_Spatial_Reference spatialReferenceOut;

    // The name and the string are separate optional fields, and nothing here requires one or both.
    @XmlElement(name = "transformationName")
    protected String transformationName;

    @XmlElement(name = "transformationString")
    protected String transformationString;

    // An Array_Of_Coords from the esri package, passed through as is.
    @XmlElement(name = "geometry")
    protected Array_Of_Coords geometry;

    // A single optional scale, separate from the per-entry scales in centerPointScales.
    @XmlElement(name = "scale")
    protected Double scale;

    public void setOverlapping(Integer value) {
        this.overlapping = value;
    }

    public void setMaxPages(Integer value) {
        this.maxPages = value;
    }

    public void setSpatialReference(Type_Spatial_Reference value) {
        this.spatialReference = value;
    }

    public List<Double> getMapFrameSizes() {
        if (mapFrameSizes == null) {
            mapFrameSizes = new ArrayList<Double>();
        }
        return this.mapFrameSizes;
    }

    public void setPageUnits(Enum_Page_Units value) {
        this.pageUnits = value;
    }

    public List<Type_Centerpoint_Scale> getCenterPointScales() {
        if (centerPointScales == null) {
            centerPointScales = new ArrayList<Type_Centerpoint_Scale>();
        }
        return this.centerPointScales;
    }

    public void setSpatialReferenceOut(Type_Spatial_Reference value) {
        this.spatialReferenceOut = value;
    }

    public void setTransformationName(String value) {
        this.transformationName = value;
    }

    public void setTransformationString(String value) {
        this.transformationString = value;
    }

    public void setGeometry(Array_Of_Coords value) {
        this.geometry = value;
    }

    public void setScale(Double value) {
        this.scale = value;
    }

}
