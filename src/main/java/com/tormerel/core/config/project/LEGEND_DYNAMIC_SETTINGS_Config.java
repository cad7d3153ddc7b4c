package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *       &lt;attribute name="label_size" type="{http://www.w3.org/2001/XMLSchema}string" default="10" />
 *       &lt;attribute name="force_toc_order" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="force_geometry_type_order" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="is_minimal" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="max_trim_percentage" type="{http://www.w3.org/2001/XMLSchema}string" default="20" />
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" fixed="WebOffice Basic" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "LEGEND_DYNAMIC_SETTINGS")
public class LEGEND_DYNAMIC_SETTINGS_Config extends ProjectConfigParameter
        implements Serializable {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * The label_size.
     */
    @XmlAttribute(name = "label_size")
    protected String label_Size;

    /**
     * The force toc order.
     */
    @XmlAttribute(name = "force_toc_order")
    protected Boolean force_Toc_Order;

    /**
     * The force geometry type order.
     */
    @XmlAttribute(name = "force_geometry_type_order")
    protected Boolean force_Geometry_Type_Order;

    /**
     * The is minimal.
     */
    @XmlAttribute(name = "is_minimal")
    protected Boolean is_Minimal;

    /**
     * The max trim percentage.
     */
    @XmlAttribute(name = "max_trim_percentage")
    protected String max_Trim_Percentage;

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
     * Gets the value of the labelSize property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLabel_Size() {
        // The schema default "10" is applied only on read. The field stays null, so an unset size
        // is not written back out when marshalled.
        if (label_Size == null) {
            return "10";
        } else {
            return label_Size;
        }
    }

    /**
     * Sets the value of the labelSize property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLabel_Size(final String value) {
        // Passing null restores the "10" default on read and makes isSetLabel_Size return false.
        this.label_Size = value;
    }

    /**
     * Checks if is sets the label_ size.
     *
     * @return true, if is sets the label_ size
     */
    public boolean isSetLabel_Size() {
        // This is the only way to tell an explicit "10" apart from an absent attribute, because
        // the getter hides the difference.
        return (this.label_Size != null);
    }

    /**
     * Gets the value of the forceTocOrder property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isForce_Toc_Order() {
        // An absent attribute reads as false, so isSetForce_Toc_Order is needed to tell "unset"
        // from "false".
        if (force_Toc_Order == null) {
            return false;
        } else {
            return force_Toc_Order.booleanValue();
        }
    }

    /**
     * Sets the value of the forceTocOrder property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setForce_Toc_Order(final boolean value) {
        // The primitive parameter means this setter can never store null; use unsetForce_Toc_Order
        // to clear it.
        this.force_Toc_Order = value;
    }

    /**
     * Checks if is sets the force_ toc_ order.
     *
     * @return true, if is sets the force_ toc_ order
     */
    public boolean isSetForce_Toc_Order() {
        return (this.force_Toc_Order != null);
    }

    /**
     * Unset force toc order.
     */
    public void unsetForce_Toc_Order() {
        // After this, the getter falls back to false and the attribute is omitted on marshal.
        this.force_Toc_Order = null;
    }

    /**
     * Gets the value of the forceGeometryTypeOrder property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isForce_Geometry_Type_Order() {
        // An absent attribute reads as false, the same as an explicit false; only
        // isSetForce_Geometry_Type_Order separates the two.
        if (force_Geometry_Type_Order == null) {
            return false;
        } else {
            return force_Geometry_Type_Order.booleanValue();
        }
    }

    /**
     * Sets the value of the forceGeometryTypeOrder property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setForce_Geometry_Type_Order(final boolean value) {
        // The primitive parameter cannot clear the value; unsetForce_Geometry_Type_Order does
        // that.
        this.force_Geometry_Type_Order = value;
    }

    /**
     * Checks if is sets the force_ geometry_ type_ order.
     *
     * @return true, if is sets the force_ geometry_ type_ order
     */
    public boolean isSetForce_Geometry_Type_Order() {
        return (this.force_Geometry_Type_Order != null);
    }

    /**
     * Unset force geometry type order.
     */
    public void unsetForce_Geometry_Type_Order() {
        this.force_Geometry_Type_Order = null;
    }

    /**
     * Gets the value of the isMinimal property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isIs_Minimal() {
        // This is the only boolean here that defaults to true. A missing is_minimal means minimal,
        // so an explicit false is needed to turn it off.
        if (is_Minimal == null) {
            return true;
        } else {
            return is_Minimal.booleanValue();
        }
    }

    /**
     * Sets the value of the isMinimal property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setIs_Minimal(final boolean value) {
        // Boxing always leaves a non-null value after this call. Use unsetIs_Minimal to return to
        // the true default.
        this.is_Minimal = value;
    }

    /**
     * Checks if is sets the is_ minimal.
     *
     * @return true, if is sets the is_ minimal
     */
    public boolean isSetIs_Minimal() {
        return (this.is_Minimal != null);
    }

    /**
     * Unset is minimal.
     */
    public void unsetIs_Minimal() {
        // Clearing the field makes isIs_Minimal return true again, not false.
        this.is_Minimal = null;
    }

    /**
     * Gets the value of the maxTrimPercentage property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getMax_Trim_Percentage() {
        // The schema default "20" is returned only while the field is null. It is kept as text and
        // never parsed here.
        if (max_Trim_Percentage == null) {
            return "20";
        } else {
            return max_Trim_Percentage;
        }
    }

    /**
     * Sets the value of the maxTrimPercentage property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setMax_Trim_Percentage(final String value) {
        // Null restores the "20" default on read. Any other string, including non-numeric text, is
        // stored as given.
        this.max_Trim_Percentage = value;
    }

    /**
     * Checks if is sets the max_ trim_ percentage.
     *
     * @return true, if is sets the max_ trim_ percentage
     */
    public boolean isSetMax_Trim_Percentage() {
        // Returns true only when a value was parsed or set explicitly, even if that value is "20".
        return (this.max_Trim_Percentage != null);
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getRowID() {
        // RowID has no default, so it may be null.
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setRowID(final Long value) {
        this.rowID = value;
    }

}
