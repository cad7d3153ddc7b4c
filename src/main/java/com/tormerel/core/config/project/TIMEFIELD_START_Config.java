package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * selfield is required in the schema, but the getter returns null when it is missing and supplies
 * no default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TIMEFIELD_START")
public class TIMEFIELD_START_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441;

    @XmlAttribute(name = "selfield", required = true)
    protected String selfield;
    /**
     * Static constant; the lic annotation has no effect on marshalling for static fields.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the selfield property.
     *
     * @return possible object is {@link String }
     */
    public String getSelfield() {
        return selfield;
    }

    /**
     * Sets the value of the selfield property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSelfield(String value) {
        this.selfield = value;
    }

    /**
     * rowID has no default and stays null unless the RowID attribute was present or set.
     */
    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
}
