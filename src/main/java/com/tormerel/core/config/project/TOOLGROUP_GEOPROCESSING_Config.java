package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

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
 * The following schema fragment specifies the expected content
 * contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}TOOL_GEOPROCESSING" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="{}ref_tool_base"/>
 *       &lt;attribute ref="{}RowID"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tool_GEOPROCESSINGS"
})
@XmlRootElement(name = "TOOLGROUP_GEOPROCESSING")
public class TOOLGROUP_GEOPROCESSING_Config extends ProjectConfigParameter implements Serializable {

    // Same serialization version as the other configuration classes in this package.
    private final static long serialVersionUID = 44441L;
    // Required and unbounded, so a valid TOOLGROUP_GEOPROCESSING holds one or more
    // TOOL_GEOPROCESSING entries; this class does not itself check that the list is non-empty.
    @XmlElement(name = "TOOL_GEOPROCESSING", required = true)
    protected List<TOOL_GEOPROCESSING_Config> tool_GEOPROCESSINGS = new FixedList<TOOL_GEOPROCESSING_Config>();
    // Any simple attribute value is accepted and converted by AnySimpleTypeAdapter.
    @XmlAttribute(name = "ref_tool_base")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Tool_Base;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the tool_GEOPROCESSINGS property.
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the tool_GEOPROCESSINGS property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getTOOL_GEOPROCESSINGS().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TOOL_GEOPROCESSING_Config }
     *
     */
    public List<TOOL_GEOPROCESSING_Config> getTOOL_GEOPROCESSINGS() {
        // Replaces a null list with an empty FixedList so callers can add items without a null
        // check.
        if (tool_GEOPROCESSINGS == null) {
            tool_GEOPROCESSINGS = new FixedList<TOOL_GEOPROCESSING_Config>();
        }
        return this.tool_GEOPROCESSINGS;
    }

    /**
     * Gets the value of the ref_Tool_Base property.
     * <p>
     * possible object is
     * {@link Object }
     *
     */
    public Object getRef_Tool_Base() {
        return ref_Tool_Base;
    }

    /**
     * Sets the value of the ref_Tool_Base property.
     * <p>
     * allowed object is
     * {@link Object }
     *
     */
    public void setRef_Tool_Base(Object value) {
        this.ref_Tool_Base = value;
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
     *
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }
}
