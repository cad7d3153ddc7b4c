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
 * <p>
 * Java class for anonymous complex type
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "RESOURCE")

/**
 * Resource value that references a locale.
 */
public class RESOURCE_Config extends ProjectConfigParameter implements Serializable {

    /**
     * All config classes here share this serialVersionUID, so changing field layout without
     * bumping it breaks reading previously serialized instances.
     */
    private static final long serialVersionUID = 44441L;
    /**
     * Mapped through AnySimpleTypeAdapter as anySimpleType, so the reference keeps whatever simple
     * value the XML held; callers must not assume a String or number.
     */
    @XmlAttribute(name = "ref_locale", required = true)
    @XmlJavaTypeAdapter(value = AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Locale;

    /**
     * No default is applied: an absent attribute stays null in getValue.
     */
    @XmlAttribute(name = "value")
    protected String value;
    /**
     * Not required in XML; null means the row has no database id yet.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Reference to the locale.
     *
     */
    public Object getRef_Locale() {
        return ref_Locale;
    }

    /**
     * Reference to the locale.
     * <p/>
     *
     * @param value
     *            allowed object is {@link Object }
     */
    public void setRef_Locale(Object value) {
        this.ref_Locale = value;
    }

    /**
     * Optional value of the resource.
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * Optional value of the resource.
     *
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * DBID
     *
     */
    public Long getRowID() {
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
