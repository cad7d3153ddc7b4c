/*
 * Binds the ROUTEIDFIELD XML element through JAXB: a selfield column name, a row id and a fixed
 * licence constant. The accessors read and write the fields directly and apply no defaults.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ROUTEIDFIELD")
public class ROUTEIDFIELD_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;

    /**
     * Marked required for the schema, but the getter still returns null when the attribute is
     * missing.
     */
    @XmlAttribute(name = "selfield", required = true)
    protected String selfield;

    /**
     * Static constant shared by all instances, unlike the per-instance fields.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * column with Id Data
     *
     */
    public String getSelfield() {
        return selfield;
    }

    /**
     * column with Id Data
     *
     */
    public void setSelfield(String value) {
        // Null removes the attribute from marshalled output.
        this.selfield = value;
    }

    /**
     * DBID
     *
     */
    public Long getRowID() {
        // Null when no row id attribute was read or set.
        return rowID;
    }

    /**
     * DBID
     *
     * @param value
     *            allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
