/*
 * Groups the per-layer feature selections of a print request as a list of LAYER_SELECTION entries;
 * GET_EXPORT_LAYOUT and LAYOUT both carry one. Callers add entries through the list returned by
 * getLAYER_SELECTIONS.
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
@XmlType(name = "plot_SELECTION", propOrder = {"LAYER_SELECTIONS"})
@XmlRootElement(name = "SELECTION")
public class SELECTION extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "LAYER_SELECTIONS")
    protected List<LAYER_SELECTION> LAYER_SELECTIONS;

    // The list is created on demand and returned by reference, so a LAYER_SELECTION added to it is
    // part of the marshalled selection.
    public List<LAYER_SELECTION> getLAYER_SELECTIONS() {
        if (LAYER_SELECTIONS == null) {
            LAYER_SELECTIONS = new ArrayList<LAYER_SELECTION>();
        }
        return this.LAYER_SELECTIONS;
    }

}
