/*
 * Groups range sliders under a named bean. It adds an initial slider extcallid, two Boolean flags
 * and the slider list. JAXB writes these fields in propOrder sequence after any elements the
 * parent maps.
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
@XmlType(name = "Type_Gui5_Range_Sliders", propOrder = {"initial_Range_Slider_Extcallid", "start_Maximized", "only_One_Slider_Active", "range_Sliders"})
public class Type_Gui5_Range_Sliders extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "initial_range_slider_extcallid")
    protected String initial_Range_Slider_Extcallid;

    @XmlElement(name = "start_maximized")
    protected Boolean start_Maximized;

    @XmlElement(name = "only_one_slider_active")
    protected Boolean only_One_Slider_Active;

    @XmlElement(name = "range_sliders")
    protected List<Type_Gui5_Range_Slider> range_Sliders;

    // Stored as plain text; nothing here checks that it matches the extcallid of a slider in the
    // list.
    public void setInitial_Range_Slider_Extcallid(String value) {
        this.initial_Range_Slider_Extcallid = value;
    }

    public void setStart_Maximized(Boolean value) {
        this.start_Maximized = value;
    }

    public void setOnly_One_Slider_Active(Boolean value) {
        this.only_One_Slider_Active = value;
    }

    // Live list created on first call; sliders are added through it, since there is no setter.
    public List<Type_Gui5_Range_Slider> getRange_Sliders() {
        if (range_Sliders == null) {
            range_Sliders = new ArrayList<Type_Gui5_Range_Slider>();
        }
        return range_Sliders;
    }

}
