/*
 * Describes one dynamic layout element of the print extension: an id, a default value, an
 * Element_Type of image or string, a numeric size, and a pixel width and height. The id, default
 * value and type have getters only and are filled from XML. Size and the pixel dimensions can also
 * be set in code.
 */
package com.tormerel.comm.beans.plot;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print (plot) extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plot_DYNAMIC_ELEMENT", propOrder = {"id_Dynamic_Element", "default_Value", "type", "size", "width_Pix", "height_Pix"})
@XmlRootElement(name = "DYNAMIC_ELEMENT")
public class DYNAMIC_ELEMENT extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // The XML name is lower case while the field is id_Dynamic_Element, and propOrder must name
    // the field, so renaming the field means updating propOrder too or JAXB rejects the class when
    // it builds its context.
    @XmlElement(name = "id_dynamic_element")
    protected String id_Dynamic_Element;

    @XmlElement(name = "default_value")
    protected String default_Value;

    // Bound through Element_Type's XmlEnumValue texts, so only the exact texts image and string
    // map to a constant.
    @XmlElement(name = "type")
    protected Element_Type type;

    @XmlElement(name = "size")
    protected Long size;

    @XmlElement(name = "width_pix")
    protected Double width_Pix;

    @XmlElement(name = "height_pix")
    protected Double height_Pix;

    public String getId_Dynamic_Element() {
        return id_Dynamic_Element;
    }

    public String getDefault_Value() {
        return default_Value;
    }

    public Element_Type getType() {
        return type;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long value) {
        this.size = value;
    }

    public Double getWidth_Pix() {
        return width_Pix;
    }

    public void setWidth_Pix(Double value) {
        this.width_Pix = value;
    }

    public Double getHeight_Pix() {
        return height_Pix;
    }

    public void setHeight_Pix(Double value) {
        this.height_Pix = value;
    }

}
