/*
 * Names one layer to extract together with an optional filter text, written as layerName and then
 * definitionQuery. Only setters exist, so it is filled in Java and marshalled inside GET_EXTRACT's
 * LAYERS list.
 */
package com.tormerel.comm.beans.extract;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the data-extract extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extract_LAYER", propOrder = {"layerName", "definitionQuery"})
@XmlRootElement(name = "LAYER")
public class LAYER extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // JAXB writes this element only when the value is not null.
    @XmlElement(name = "layerName")
    protected String layerName;

    // Passed through as plain text; this class neither parses nor checks it.
    @XmlElement(name = "definitionQuery")
    protected String definitionQuery;

    public void setLayerName(String value) {
        this.layerName = value;
    }

    public void setDefinitionQuery(String value) {
        this.definitionQuery = value;
    }

}
