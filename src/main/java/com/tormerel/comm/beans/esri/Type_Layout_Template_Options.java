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
@XmlType(name = "Type_Layout_Template_Options", propOrder = {"hasAuthorText", "hasCopyrightText", "hasTitleText", "customTextElements", "customPictureElements", "hasLegend"})
public class Type_Layout_Template_Options extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "hasAuthorText")
    protected Boolean hasAuthorText;

    @XmlElement(name = "hasCopyrightText")
    protected Boolean hasCopyrightText;

    @XmlElement(name = "hasTitleText")
    protected Boolean hasTitleText;

    @XmlElement(name = "customTextElements")
    protected Type_Custom_Text_Elements customTextElements;

    @XmlElement(name = "customPictureElements")
    protected List<Type_Custom_Picture_Element> customPictureElements;

    @XmlElement(name = "hasLegend")
    protected Boolean hasLegend;

    public Boolean isHasAuthorText() {
        return hasAuthorText;
    }

    public Boolean isHasCopyrightText() {
        return hasCopyrightText;
    }

    public Boolean isHasTitleText() {
        return hasTitleText;
    }

    public Type_Custom_Text_Elements getCustomTextElements() {
        return customTextElements;
    }

    public List<Type_Custom_Picture_Element> getCustomPictureElements() {
        if (customPictureElements == null) {
            customPictureElements = new ArrayList<Type_Custom_Picture_Element>();
        }
        return this.customPictureElements;
    }

    public Boolean isHasLegend() {
        return hasLegend;
    }

}
