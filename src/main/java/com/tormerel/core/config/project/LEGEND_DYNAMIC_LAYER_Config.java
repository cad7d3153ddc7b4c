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
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="ref_layerid_mapping" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="max_trim_percentage" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" fixed="WebOffice Basic" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "LEGEND_DYNAMIC_LAYER")
public class LEGEND_DYNAMIC_LAYER_Config extends ProjectConfigParameter
        implements Serializable {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * The ref_layerid_mapping.
     */
    @XmlAttribute(name = "ref_layerid_mapping", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;

    /**
     * The max_trim_percentage.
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
     * Gets the value of the refLayeridMapping property.
     *
     * @return possible object is
     * {@link Object }
     */
    public Object getRef_Layerid_Mapping() {
        // Returns the raw value as unmarshalled through AnySimpleTypeAdapter, with no default
        // applied. The schema marks ref_layerid_mapping as required, yet this getter can still
        // return null for an object built in code that was never set.
        return ref_Layerid_Mapping;
    }

    /**
     * Sets the value of the refLayeridMapping property.
     *
     * @param value allowed object is
     *              {@link Object }
     */
    public void setRef_Layerid_Mapping(final Object value) {
        // Any Object is accepted here. Whatever is stored must be something AnySimpleTypeAdapter
        // can marshal back to an attribute string.
        this.ref_Layerid_Mapping = value;
    }

    /**
     * Gets the value of the maxTrimPercentage property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getMax_Trim_Percentage() {
        // Unlike LEGEND_DYNAMIC_SETTINGS_Config, this getter has no fallback to "20". An absent
        // attribute therefore reads as null here.
        return max_Trim_Percentage;
    }

    /**
     * Sets the value of the maxTrimPercentage property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setMax_Trim_Percentage(final String value) {
        // The percentage is kept as a String and is never parsed or range-checked in this class.
        this.max_Trim_Percentage = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getRowID() {
        // RowID is optional and has no default, so callers must handle null.
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setRowID(final Long value) {
        // Null clears the row id, so the RowID attribute is omitted when marshalled.
        this.rowID = value;
    }

}
