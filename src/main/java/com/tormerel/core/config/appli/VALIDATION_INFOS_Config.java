/*
 * Maps the VALIDATION_INFOS XML element to a list of VALIDATION_INFO_Config children plus a
 * save_time attribute and an optional RowID attribute. Because access is by field, JAXB binds the
 * annotated fields directly. There is no list setter, so the getter is the only way to reach or
 * fill the list.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "validation_INFOS"
})
@XmlRootElement(name = "VALIDATION_INFOS")
public class VALIDATION_INFOS_Config extends BundleConfigParameter implements Serializable {
	private static final long serialVersionUID = 44442L;

    @XmlElement(name = "VALIDATION_INFO")
    protected List<VALIDATION_INFO_Config> validation_INFOS = new FixedList<VALIDATION_INFO_Config>();
    // Marked required in the binding, unlike RowID, which may be absent and then stays null.
    @XmlAttribute(name = "save_time", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar save_Time;
    @XmlAttribute(name = "RowID")
    protected Long rowID;


    public List<VALIDATION_INFO_Config> getVALIDATION_INFOS() {
        // If the field ends up null, a new empty list is created here, so callers never get null.
        // The field itself is returned, so entries a caller adds are stored in this object.
        if ( validation_INFOS == null) {
            validation_INFOS = new FixedList<VALIDATION_INFO_Config>();
        }
        return this.validation_INFOS;
    }

    public XMLGregorianCalendar getSave_Time() {
        return save_Time;
    }

    public void setSave_Time(XMLGregorianCalendar value) {
        this.save_Time = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
