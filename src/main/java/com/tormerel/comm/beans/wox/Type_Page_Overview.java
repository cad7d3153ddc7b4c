/*
 * Holds the page overview that Type_Seamless_Additional_Print_Settings carries: a visibility flag,
 * three graphic style beans and a geometry. JAXB writes them from the fields in propOrder order
 * and nests the Type_Page_Graphics, Type_Page_Graphics_Overlap and Type_Page_Graphics_Index beans
 * as child elements. Only setters are provided. Each setter stores the reference it is given, and
 * a field left null is not written.
 */
package com.tormerel.comm.beans.wox;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Array_Of_Coords;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Page_Overview", propOrder = {"visible", "pageGraphics", "pageGraphicsOverlap", "pageGraphicsIndex", "geometry"})
public class Type_Page_Overview extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "visible")
    protected Boolean visible;

    @XmlElement(name = "pageGraphics")
    protected Type_Page_Graphics pageGraphics;

    @XmlElement(name = "pageGraphicsOverlap")
    protected Type_Page_Graphics_Overlap pageGraphicsOverlap;

    @XmlElement(name = "pageGraphicsIndex")
    protected Type_Page_Graphics_Index pageGraphicsIndex;

    // An Array_Of_Coords bean from the esri package, the same type that Type_Seamless and
    // Type_Single_Page use for their geometry.
    @XmlElement(name = "geometry")
    protected Array_Of_Coords geometry;

    public void setVisible(Boolean value) {
        this.visible = value;
    }

    public void setPageGraphics(Type_Page_Graphics value) {
        this.pageGraphics = value;
    }

    public void setPageGraphicsOverlap(Type_Page_Graphics_Overlap value) {
        this.pageGraphicsOverlap = value;
    }

    public void setPageGraphicsIndex(Type_Page_Graphics_Index value) {
        this.pageGraphicsIndex = value;
    }

    public void setGeometry(Array_Of_Coords value) {
        this.geometry = value;
    }

}
