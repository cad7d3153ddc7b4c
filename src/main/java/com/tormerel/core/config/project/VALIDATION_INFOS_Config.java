/*
 * Holds a saved set of validation entries together with the time they were saved and a row id, and
 * can stand as the root VALIDATION_INFOS element. The entries are repeated VALIDATION_INFO
 * children collected into one list.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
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
public class VALIDATION_INFOS_Config extends ProjectConfigParameter implements Serializable{
    
    private static final long serialVersionUID = 44441L;
    // Starts as an empty FixedList, so a freshly built object has a list ready. There is no
    // setter; entries go in through the list the getter returns.
    @XmlElement(name = "VALIDATION_INFO")
    protected List<VALIDATION_INFO_Config> validation_INFOS = new FixedList<>();
    
    // Bound as xs:dateTime into an XMLGregorianCalendar. It is flagged required, yet the getter
    // returns null if it was never set.
    @XmlAttribute(name = "save_time", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar save_Time;
    
    @XmlAttribute(name = "RowID")
    protected Long rowID;
    
    // Recreates the list if the field was left null, so callers never receive null. It returns the
    // field itself, so changes made to the returned list change this object.
    public List<VALIDATION_INFO_Config> getVALIDATION_INFOS() {
        if (validation_INFOS == null) {
            validation_INFOS = new FixedList<>();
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
