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
 *         &lt;element ref="{}lookup_sortfield" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="selfield" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="ref_searchfield" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="sortorder" type="{}sortorder_list" default="ASCENDING" />
 *       &lt;attribute name="check_consistency" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" fixed="WebOffice Basic" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"lookup_Descfield", "lookup_Sortfield"})
@XmlRootElement(name = "LOOKUP_DEF")
public class LOOKUP_DEF_Config extends ProjectConfigParameter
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
     * The lookup_sortfield.
     */
    @XmlElement(name = "lookup_sortfield")
    protected Lookup_Sortfield_Config lookup_Sortfield;

    /**
     * The selfield.
     */
    @XmlAttribute(name = "selfield", required = true)
    protected String selfield;

    /**
     * The ref_searchfield.
     */
    @XmlAttribute(name = "ref_searchfield", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Searchfield;

    /**
     * The sortorder.
     */
    @XmlAttribute(name = "sortorder")
    protected Sortorder_List sortorder;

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
        // This element is required but the getter has no default, so it may return null.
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
     * Gets the value of the lookupSortfield property.
     *
     * @return possible object is
     * {@link Lookup_Sortfield_Config }
     */
    public Lookup_Sortfield_Config getLookup_Sortfield() {
        // The sort field is optional (minOccurs 0), so null is a normal result here.
        return lookup_Sortfield;
    }

    /**
     * Sets the value of the lookupSortfield property.
     *
     * @param value allowed object is
     *              {@link Lookup_Sortfield_Config }
     */
    public void setLookup_Sortfield(final Lookup_Sortfield_Config value) {
        // Null drops the lookup_sortfield element on marshal.
        this.lookup_Sortfield = value;
    }

    /**
     * Gets the value of the selfield property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSelfield() {
        // This required attribute has no default; the getter returns null when it was never set.
        return selfield;
    }

    /**
     * Sets the value of the selfield property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSelfield(final String value) {
        // The string is stored unchecked; null omits the required attribute on marshal.
        this.selfield = value;
    }

    /**
     * Gets the value of the refSearchfield property.
     *
     * @return possible object is
     * {@link Object }
     */
    public Object getRef_Searchfield() {
        // This is the raw AnySimpleTypeAdapter value, with no default; it may be null.
        return ref_Searchfield;
    }

    /**
     * Sets the value of the refSearchfield property.
     *
     * @param value allowed object is
     *              {@link Object }
     */
    public void setRef_Searchfield(final Object value) {
        // The value must be something AnySimpleTypeAdapter can marshal back.
        this.ref_Searchfield = value;
    }

    /**
     * Gets the value of the sortorder property.
     *
     * @return possible object is
     * {@link Sortorder_List }
     */
    public Sortorder_List getSortorder() {
        // A missing sortorder reads as ASCENDING, the schema default, while the field itself stays
        // null.
        if (sortorder == null) {
            return Sortorder_List.ASCENDING;
        } else {
            return sortorder;
        }
    }

    /**
     * Sets the value of the sortorder property.
     *
     * @param value allowed object is
     *              {@link Sortorder_List }
     */
    public void setSortorder(final Sortorder_List value) {
        // Null restores the ASCENDING default on read.
        this.sortorder = value;
    }

    /**
     * Gets the value of the checkConsistency property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isCheck_Consistency() {
        // An absent attribute reads as false, and there is no isSet method to tell the two apart.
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
        // Null is accepted here and restores the false default.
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
