/*
 * Carries one legend entry for JAXB binding: a label, image bytes, a url and a list of text
 * values, read through getters only.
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
@XmlType(name = "Type_Legend", propOrder = {"label", "imageData", "url", "values"})
public class Type_Legend extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "label")
    protected String label;

    // JAXB maps a byte array to base64 text, so the element holds the encoded image and this field
    // holds the decoded bytes. The getter returns this same array, so writes to it change the
    // bean.
    @XmlElement(name = "imageData")
    protected byte[] imageData;

    @XmlElement(name = "url")
    protected String url;

    @XmlElement(name = "values")
    protected List<String> values;

    public String getLabel() {
        return label;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public String getUrl() {
        return url;
    }

    // The list is created empty on first call and returned live.
    public List<String> getValues() {
        if (values == null) {
            values = new ArrayList<String>();
        }
        return this.values;
    }

}
