/*
 * Sets properties of one layer in a data frame: the layer id, a description and a definition
 * expression, each a plain string passed through without checks.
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
@XmlType(name = "SET_LAYER_PROPERTIES", propOrder = {"definition_Expression", "layerid", "description"})
@XmlRootElement(name = "SET_LAYER_PROPERTIES")
public class SET_LAYER_PROPERTIES extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // propOrder puts definition_expression before layerid and description in the output; its
    // entries are the Java field names, so they must be kept in step with the fields.
    @XmlElement(name = "definition_expression")
    protected String definition_Expression;

    @XmlElement(name = "layerid")
    protected String layerid;

    @XmlElement(name = "description")
    protected String description;

    public void setDefinition_Expression(String value) {
        this.definition_Expression = value;
    }

    public void setLayerid(String value) {
        this.layerid = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

}
