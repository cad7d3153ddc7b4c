/*
 * Subresponse wrapping a single EXPORT_EPAPER_EXTENTS bean from the epaper package after the
 * inherited error, identifier and time.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.epaper.EXPORT_EPAPER_EXTENTS;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Woext_Epaper_Extents", propOrder = {"EXPORT_EPAPER_EXTENTS"})
public class Type_Subresponse_Woext_Epaper_Extents extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // The field has the same name as its type. In expressions inside this class the simple name
    // refers to the field, while type positions still resolve to the imported class.
    @XmlElement(name = "EXPORT_EPAPER_EXTENTS")
    protected EXPORT_EPAPER_EXTENTS EXPORT_EPAPER_EXTENTS;

    public EXPORT_EPAPER_EXTENTS getEXPORT_EPAPER_EXTENTS() {
        return EXPORT_EPAPER_EXTENTS;
    }

}
