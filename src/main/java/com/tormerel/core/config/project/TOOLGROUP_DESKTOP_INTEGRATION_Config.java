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
 *         &lt;element ref="{}TOOL_DESKTOP_INTEGRATOR" minOccurs="0"/>
 *         &lt;element ref="{}TOOL_DESKTOP_GDBONLINE" minOccurs="0"/>
 *         &lt;element ref="{}TOOL_DESKTOP_DKMONLINE" minOccurs="0"/>
 *         &lt;element ref="{}TOOL_CUSTOM_DESKTOP_INTEGRATION" maxOccurs="unbounded" minOccurs="0"/>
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
    "tool_DESKTOP_INTEGRATOR",
    "tool_DESKTOP_GDBONLINE",
    "tool_DESKTOP_DKMONLINE",
    "tool_CUSTOM_DESKTOP_INTEGRATIONS"
})
@XmlRootElement(name = "TOOLGROUP_DESKTOP_INTEGRATION")
public class TOOLGROUP_DESKTOP_INTEGRATION_Config extends ProjectConfigParameter implements Serializable {

    // Same serialization version as the sibling configuration classes; incompatible field changes
    // need this value reviewed.
    private final static long serialVersionUID = 44441L;
    // The three single tools share the type Tool_Base_Standard and are told apart only by element
    // name, so the field names must stay matched to their XmlElement names.
    @XmlElement(name = "TOOL_DESKTOP_INTEGRATOR")
    protected Tool_Base_Standard tool_DESKTOP_INTEGRATOR;
    @XmlElement(name = "TOOL_DESKTOP_GDBONLINE")
    protected Tool_Base_Standard tool_DESKTOP_GDBONLINE;
    @XmlElement(name = "TOOL_DESKTOP_DKMONLINE")
    protected Tool_Base_Standard tool_DESKTOP_DKMONLINE;
    // Custom desktop integrations reuse Tool_Web_Integration_Customtool_, the same item type used
    // by the other tool groups, and follow the three single tools in the marshalled sequence.
    @XmlElement(name = "TOOL_CUSTOM_DESKTOP_INTEGRATION")
    protected List<Tool_Web_Integration_Customtool_> tool_CUSTOM_DESKTOP_INTEGRATIONS = new FixedList<Tool_Web_Integration_Customtool_>();
    // Any simple XML value is accepted and passed through AnySimpleTypeAdapter, so no type is
    // enforced when reading this attribute.
    @XmlAttribute(name = "ref_tool_base")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Tool_Base;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the tool_DESKTOP_INTEGRATOR property.
     *
     * @return possible object is {@link Tool_Base_Standard }
     */
    public Tool_Base_Standard getTOOL_DESKTOP_INTEGRATOR() {
        return tool_DESKTOP_INTEGRATOR;
    }

    /**
     * Sets the value of the tool_DESKTOP_INTEGRATOR property.
     *
     *
     */
    public void setTOOL_DESKTOP_INTEGRATOR(Tool_Base_Standard value) {
        this.tool_DESKTOP_INTEGRATOR = value;
    }

    /**
     * Gets the value of the tool_DESKTOP_GDBONLINE property.
     *
     * @return possible object is {@link Tool_Base_Standard }
     */
    public Tool_Base_Standard getTOOL_DESKTOP_GDBONLINE() {
        return tool_DESKTOP_GDBONLINE;
    }

    /**
     * Sets the value of the tool_DESKTOP_GDBONLINE property.
     *
     *
     */
    public void setTOOL_DESKTOP_GDBONLINE(Tool_Base_Standard value) {
        this.tool_DESKTOP_GDBONLINE = value;
    }

    /**
     * Gets the value of the tool_DESKTOP_DKMONLINE property.
     *
     * @return possible object is {@link Tool_Base_Standard }
     */
    public Tool_Base_Standard getTOOL_DESKTOP_DKMONLINE() {
        return tool_DESKTOP_DKMONLINE;
    }

    /**
     * Sets the value of the tool_DESKTOP_DKMONLINE property.
     *
     *
     */
    public void setTOOL_DESKTOP_DKMONLINE(Tool_Base_Standard value) {
        this.tool_DESKTOP_DKMONLINE = value;
    }

    /**
     * Gets the value of the tool_CUSTOM_DESKTOP_INTEGRATIONS property.
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the tool_CUSTOM_DESKTOP_INTEGRATIONS property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getTOOL_CUSTOM_DESKTOP_INTEGRATIONS().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Tool_Web_Integration_Customtool_ }
     *
     */
    public List<Tool_Web_Integration_Customtool_> getTOOL_CUSTOM_DESKTOP_INTEGRATIONS() {
        // A null list, for example after deserialization that skipped the initializer, is replaced
        // by an empty FixedList so this getter never returns null.
        if (tool_CUSTOM_DESKTOP_INTEGRATIONS == null) {
            tool_CUSTOM_DESKTOP_INTEGRATIONS = new FixedList<Tool_Web_Integration_Customtool_>();
        }
        return this.tool_CUSTOM_DESKTOP_INTEGRATIONS;
    }

    /**
     * Gets the value of the ref_Tool_Base property.
     * <p>
     * possible object is
     * {@link Object }
     *
     */
    public Object getRef_Tool_Base() {
        // May return null when the ref_tool_base attribute was absent.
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
