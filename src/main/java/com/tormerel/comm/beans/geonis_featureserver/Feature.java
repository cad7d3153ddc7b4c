/*
 * Extends the shared Feature type with a list of layer ids, which JAXB binds through the field
 * after the inherited content.
 */
package com.tormerel.comm.beans.geonis_featureserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network feature service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geonis_featureserver_Feature", propOrder = {"layerids"})
public class Feature extends com.tormerel.comm.beans.esri.Feature implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layerids")
    protected List<Integer> layerids;

    // Creates the list on first use, so it is never null, and returns the stored list so callers
    // add ids to it directly.
    public List<Integer> getLayerids() {
        if (layerids == null) {
            layerids = new ArrayList<Integer>();
        }
        return this.layerids;
    }

}
