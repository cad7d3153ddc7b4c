package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Reference to a basemap model.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "basemap_reference_base")

@XmlRootElement(name = "BASEMAP_MODEL_REFERENCE")
public class BASEMAP_MODEL_REFERENCE_Config
    extends ProjectConfigParameter implements Serializable
{

    /**
     * Not named serialVersionUID, so it has no effect on Java serialization.
     */
    private final static long SERIAL_VERSION = 44441L;
    /**
     * Reference to the basemap model id.
     *
     */
    @XmlAttribute(name = "ref_basemap_model", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Basemap_Model;
    /**
     * Stored nullable so that an unset value is not written out; the getter supplies AUTO when it
     * is null.
     */
    @XmlAttribute(name = "switcher_active")
    protected Status_On_Off_List switcher_Active;
    /**
     * Null when the attribute is absent; the getter reads that as false.
     */
    @XmlAttribute(name = "expandable")
    protected Boolean expandable;
    @XmlAttribute(name = "isexpd")
    protected Boolean isexpd;
        /**
         * Static fields are not bound under field access, so this constant is not read from the
         * XML by this annotation alone.
         */
        @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the ref_Basemap_Model property.
     *
     * @return
     *     possible object is
     *     {@link Object }
     *
     */
    public Object getRef_Basemap_Model() {
        return ref_Basemap_Model;
    }

    /**
     * Sets the value of the ref_Basemap_Model property.
     *
     * @param value
     *     allowed object is
     *     {@link Object }
     *
     */
    public void setRef_Basemap_Model(Object value) {
        this.ref_Basemap_Model = value;
    }

    /**
     * Gets the value of the switcher_Active property.
     *
     * @return
     *     the value, or {@link Status_On_Off_List#AUTO } if not set
     *
     */
    public Status_On_Off_List getSwitcher_Active() {
        // An unset switcher is reported as AUTO, so callers cannot tell "absent" from an explicit
        // AUTO through this getter.
        if (switcher_Active == null) {
            return Status_On_Off_List.AUTO;
        } else {
            return switcher_Active;
        }
    }

    /**
     * Sets the value of the switcher_Active property.
     *
     * @param value
     *     allowed object is
     *     {@link Status_On_Off_List }
     *
     */
    public void setSwitcher_Active(Status_On_Off_List value) {
        this.switcher_Active = value;
    }

    /**
     * Gets the value of the expandable property.
     *
     * @return
     *     the value, or false if not set
     *
     */
    public boolean isExpandable() {
        // Absent means not expandable.
        if (expandable == null) {
            return false;
        } else {
            return expandable;
        }
    }

    /**
     * Sets the value of the expandable property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setExpandable(Boolean value) {
        this.expandable = value;
    }

    /**
     * Gets the value of the isexpd property.
     *
     * @return
     *     the value, or false if not set
     *
     */
    public boolean isIsexpd() {
        // Absent means not expanded; this is read on its own and does not depend on expandable.
        if (isexpd == null) {
            return false;
        } else {
            return isexpd;
        }
    }

    /**
     * Sets the value of the isexpd property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setIsexpd(Boolean value) {
        this.isexpd = value;
    }

    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
