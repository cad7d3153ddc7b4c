/*
 * Configures the map overlay tool as one XML element: a repmodel selection bean, an overlay size
 * and an overlay transparency, in that order. All three are single values with plain setters, and
 * JAXB binds the fields directly.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Toolmapoverlay", propOrder = {"repmodels", "overlay_Size", "overlay_Transparency"})
public class Type_Gui5_Toolmapoverlay extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // One nested selection element, not a list, stored by reference from setRepmodels.
    @XmlElement(name = "repmodels")
    protected Type_Gui5_Select repmodels;

    @XmlElement(name = "overlay_size")
    protected Integer overlay_Size;

    // An unchecked Integer; this class enforces no range, and null omits the element.
    @XmlElement(name = "overlay_transparency")
    protected Integer overlay_Transparency;

    public void setRepmodels(Type_Gui5_Select value) {
        this.repmodels = value;
    }

    public void setOverlay_Size(Integer value) {
        this.overlay_Size = value;
    }

    public void setOverlay_Transparency(Integer value) {
        this.overlay_Transparency = value;
    }

}
