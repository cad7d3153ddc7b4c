/*
 * One e-paper definition: a printpage name, nested info of the same type, a pixel size taken from
 * the Type_Gui5_External_App_Display bean, and its dynamic elements. EPAPERS holds a list of
 * these. All fields are read-only here, filled only by unmarshalling, and written in propOrder
 * order.
 */
package com.tormerel.comm.beans.epaper;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_External_App_Display;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the e-paper export extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EPAPER", propOrder = {"printpage", "EPAPERINFO", "PIXEL_SIZE", "DYNAMIC_ELEMENTS"})
@XmlRootElement(name = "EPAPER")
public class EPAPER extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "printpage")
    protected String printpage;

    // This is typed as EPAPER itself, so definitions can nest to any depth; code walking it must
    // stop when getEPAPERINFO() returns null.
    @XmlElement(name = "EPAPERINFO")
    protected EPAPER EPAPERINFO;

    @XmlElement(name = "PIXEL_SIZE")
    protected Type_Gui5_External_App_Display PIXEL_SIZE;

    // The field shares its name with its type; Java tells them apart by context, so in a type
    // position the name still means the class.
    @XmlElement(name = "DYNAMIC_ELEMENTS")
    protected DYNAMIC_ELEMENTS DYNAMIC_ELEMENTS;

    public String getPrintpage() {
        return printpage;
    }

    public EPAPER getEPAPERINFO() {
        return EPAPERINFO;
    }

    public Type_Gui5_External_App_Display getPIXEL_SIZE() {
        return PIXEL_SIZE;
    }

    public DYNAMIC_ELEMENTS getDYNAMIC_ELEMENTS() {
        return DYNAMIC_ELEMENTS;
    }

}
