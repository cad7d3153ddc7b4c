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
 * JAXB binds the fields directly, so the getters' null defaults do not apply when the object is
 * marshalled; an absent attribute stays absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TIME_AWARE_SERVICE")
public class TIME_AWARE_SERVICE_Config extends ProjectConfigParameter implements Serializable {

	private final static long serialVersionUID = 44441L;
	/**
	 * Marked required in the schema mapping, but nothing here enforces it; the getter can still
	 * return null.
	 */
	@XmlAttribute(name = "ref_mapservice", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Mapservice;

    @XmlAttribute(name = "create_profile")
    protected Boolean create_Profile;

    @XmlAttribute(name = "profile_as_default")
    protected Boolean profile_As_Default;

    /**
     * A static final field is not an instance field, so this attribute is not expected to be
     * written to or read from XML under field access.
     */
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    
    /**
     * RowID is a boxed Long, so null means no row identifier has been assigned yet.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the ref_Mapservice property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Mapservice() {
        return ref_Mapservice;
    }

    /**
     * Sets the value of the ref_Mapservice property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Mapservice(Object value) {
        this.ref_Mapservice = value;
    }

    /**
     * Gets the value of the create_Profile property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isCreate_Profile() {
        // An absent create_profile attribute is treated as false.
        if (create_Profile == null) {
            return false;
        } else {
            return create_Profile;
        }
    }

    /**
     * Sets the value of the create_Profile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCreate_Profile(Boolean value) {
        this.create_Profile = value;
    }

    /**
     * Gets the value of the profile_As_Default property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isProfile_As_Default() {
        // An absent profile_as_default attribute is treated as false, so callers can't tell an
        // unset flag from an explicit false.
        if (profile_As_Default == null) {
            return false;
        } else {
            return profile_As_Default;
        }
    }

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

    /**
     * Sets the value of the profile_As_Default property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setProfile_As_Default(Boolean value) {
        this.profile_As_Default = value;
    }
}
