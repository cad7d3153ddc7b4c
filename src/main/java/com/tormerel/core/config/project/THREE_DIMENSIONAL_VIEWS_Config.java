package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Carries only a use flag and the row id; no child elements are mapped.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "THREE_DIMENSIONAL_VIEWS")
public class THREE_DIMENSIONAL_VIEWS_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441;

    @XmlAttribute(name = "use")
    protected Boolean use;
    /**
     * Static, so the annotation does not put this value in the XML; it reads as a constant licence
     * level.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the use property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isUse() {
        // An absent use attribute enables 3D views by default.
        if (use == null) {
            return true;
        } else {
            return use;
        }
    }

    /**
     * Sets the value of the use property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setUse(Boolean value) {
        this.use = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is {@link Long }
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }
}
