package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}lookup_descfield"/>
 *       &lt;/sequence>
 *       &lt;attribute name="ref_searchfield" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="check_consistency" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" fixed="WebOffice Basic" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"lookup_Descfield"})
@XmlRootElement(name = "LOOKUP")
public class LOOKUP_Config extends ProjectConfigParameter
        implements Serializable {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * The lookup_descfield.
     */
    @XmlElement(name = "lookup_descfield", required = true)
    protected Lookup_Descfield_Config lookup_Descfield;

    /**
     * The ref_searchfield.
     */
    @XmlAttribute(name = "ref_searchfield", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Searchfield;

    /**
     * The check consistency.
     */
    @XmlAttribute(name = "check_consistency")
    protected Boolean check_Consistency;

    /**
     * The lic.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";

    /**
     * The row id.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the lookupDescfield property.
     *
     * @return possible object is
     * {@link Lookup_Descfield_Config }
     */
    public Lookup_Descfield_Config getLookup_Descfield() {
        // This child element is required by the schema but has no default. The getter returns null
        // if the element was not set.
        return lookup_Descfield;
    }

    /**
     * Sets the value of the lookupDescfield property.
     *
     * @param value allowed object is
     *              {@link Lookup_Descfield_Config }
     */
    public void setLookup_Descfield(final Lookup_Descfield_Config value) {
        // Null leaves the required lookup_descfield element out on marshal.
        this.lookup_Descfield = value;
    }

    /**
     * Gets the value of the refSearchfield property.
     *
     * @return possible object is
     * {@link Object }
     */
    public Object getRef_Searchfield() {
        // This is the raw value produced by AnySimpleTypeAdapter, with no default; it may be null.
        return ref_Searchfield;
    }

    /**
     * Sets the value of the refSearchfield property.
     *
     * @param value allowed object is
     *              {@link Object }
     */
    public void setRef_Searchfield(final Object value) {
        // Any Object is accepted; it has to be something AnySimpleTypeAdapter can write back as an
        // attribute value.
        this.ref_Searchfield = value;
    }

    /**
     * Gets the value of the checkConsistency property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isCheck_Consistency() {
        // An absent check_consistency reads as false. No isSet method exists, so "unset" and
        // "false" cannot be told apart through this class.
        if (check_Consistency == null) {
            return false;
        } else {
            return check_Consistency.booleanValue();
        }
    }

    /**
     * Sets the value of the checkConsistency property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setCheck_Consistency(final Boolean value) {
        // Unlike the primitive setters in LEGEND_DYNAMIC_SETTINGS_Config, this one accepts null,
        // which clears the value and brings back the false default.
        this.check_Consistency = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getRowID() {
        // RowID is optional and may be null.
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setRowID(final Long value) {
        // Null omits RowID on marshal.
        this.rowID = value;
    }

}
