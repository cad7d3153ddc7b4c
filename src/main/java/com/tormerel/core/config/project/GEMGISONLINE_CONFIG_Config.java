/*
 * Holds one element's project configuration values, which JAXB binds directly to the fields. Three
 * getters replace a missing attribute with a default, so callers get a value for both key field
 * names and the length limit. The fields themselves stay null, so those attributes are left out
 * when the object is written back. The row identifier has no default, and a fixed license label is
 * the same for every instance.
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
@XmlRootElement(name = "GEMGISONLINE_CONFIG")
public class GEMGISONLINE_CONFIG_Config extends ProjectConfigParameter implements Serializable {
    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 44441L;
    @XmlAttribute(name = "kgnr_field")
    protected String kgnr_Field;
    @XmlAttribute(name = "gnr_field")
    protected String gnr_Field;
    @XmlAttribute(name = "max_length")
    protected Long max_Length;
    /**
     * Static constant with no setter, so it is the same for every instance.
     */
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * @return the kgnr_Field
     */
    public String getKgnr_Field() {
        // With no kgnr_field attribute this returns KGNR without storing it in the field.
        if (kgnr_Field == null) {
            return "KGNR";
        }
        return kgnr_Field;
    }

    /**
     * @param kgnr_Field the kgnr_Field to set
     */
    public void setKgnr_Field(String kgnr_Field) {
        this.kgnr_Field = kgnr_Field;
    }

    /**
     * @return the gnr_Field
     */
    public String getGnr_Field() {
        if (gnr_Field == null) {
            return "GNR";
        }
        return gnr_Field;
    }

    /**
     * @param gnr_Field the gnr_Field to set
     */
    public void setGnr_Field(String gnr_Field) {
        this.gnr_Field = gnr_Field;
    }

    /**
     * @return the max_Length
     */
    public long getMax_Length() {
        // Unboxes to a primitive, so a missing value yields 1000 instead of null; calling
        // setMax_Length(null) brings that default back.
        if (max_Length == null) {
            return 1000;
        }
        return max_Length;
    }

    /**
     * @param max_Length the max_Length to set
     */
    public void setMax_Length(Long max_Length) {
        this.max_Length = max_Length;
    }
    
    /**
     * @return the rowID
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * @param rowID the rowID to set
     */
    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
}
