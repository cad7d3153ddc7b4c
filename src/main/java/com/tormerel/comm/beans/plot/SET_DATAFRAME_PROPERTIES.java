/*
 * Wraps a list of per-layer property settings so that each entry marshals as a repeated
 * SET_LAYER_PROPERTIES child of one SET_DATAFRAME_PROPERTIES element.
 */
package com.tormerel.comm.beans.plot;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print (plot) extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SET_DATAFRAME_PROPERTIES", propOrder = {"SET_LAYER_PROPERTIES"})
@XmlRootElement(name = "SET_DATAFRAME_PROPERTIES")
public class SET_DATAFRAME_PROPERTIES extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "SET_LAYER_PROPERTIES")
    protected List<SET_LAYER_PROPERTIES> SET_LAYER_PROPERTIES;

    // Creates the list on first call and returns the live list, so callers add entries through it,
    // as there is no setter; inside the generic argument the name resolves to the
    // SET_LAYER_PROPERTIES type, not to the field.
    public List<SET_LAYER_PROPERTIES> getSET_LAYER_PROPERTIES() {
        if (SET_LAYER_PROPERTIES == null) {
            SET_LAYER_PROPERTIES = new ArrayList<SET_LAYER_PROPERTIES>();
        }
        return this.SET_LAYER_PROPERTIES;
    }

}
