/*
 * Configures map magnification for one XML element: a list of scale factors, then an overlay size.
 * The scale factor list is created lazily by its getter and filled in place. The size has a plain
 * setter.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Toolmapmagnify", propOrder = {"scalefactors", "overlay_Size"})
public class Type_Gui5_Toolmapmagnify extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // Each Double becomes one scalefactors element, in list order. No ordering or range is
    // enforced.
    @XmlElement(name = "scalefactors")
    protected List<Double> scalefactors;

    @XmlElement(name = "overlay_size")
    protected Integer overlay_Size;

    public List<Double> getScalefactors() {
        if (scalefactors == null) {
            scalefactors = new ArrayList<Double>();
        }
        return this.scalefactors;
    }

    // Integer wrapper, so null omits it; no bound or unit is checked here.
    public void setOverlay_Size(Integer value) {
        this.overlay_Size = value;
    }

}
