/*
 * Binds a protocol-field entry to XML as a required protocolfield attribute, an optional row id
 * and a constant lic attribute.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "type_protocolfield")
public class Type_Protocolfield extends ProjectConfigParameter implements Serializable{
    private static final long serialVersionUID = 44441L;
    
    @XmlAttribute(name = "protocolfield", required = true)
    protected String protocolfield;
    
    /**
     * Static and final, so the value is the same for every instance and has no setter; it cannot
     * vary per entry.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    
    /**
     * A boxed Long, so null means no row id was given.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;
    
    public String getProtocolfield() {
        return protocolfield;
    }
    
    public void setProtocolfield(String protocolfield) {
        this.protocolfield = protocolfield;
    }
    
    public Long getRowID() {
        return rowID;
    }
    
    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
}
