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
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element ref="{}TOOL_BUTTON" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="{}use_filter"/>
 *       &lt;attribute ref="{}RowID"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tool_BUTTONS"
})
@XmlRootElement(name = "TOOLBAR")
public class TOOLBAR_Config extends ProjectConfigParameter implements Serializable {

    // All classes in this set share the value 44441; changing a field's type or name breaks Java
    // deserialization of previously serialized instances unless this value is kept in step.
    private final static long serialVersionUID = 44441L;
    // Marked required, so a marshalled TOOLBAR is expected to carry at least one TOOL_BUTTON; an
    // empty list still marshals with no TOOL_BUTTON children.
    @XmlElement(name = "TOOL_BUTTON", required = true)
    protected List<TOOL_BUTTON_Config> tool_BUTTONS = new FixedList<TOOL_BUTTON_Config>();
    @XmlAttribute(name = "use_filter")
    protected Boolean use_Filter;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the tool_BUTTONS property.
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the tool_BUTTONS property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getTOOL_BUTTONS().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TOOL_BUTTON_Config }
     *
     *
     */
    public List<TOOL_BUTTON_Config> getTOOL_BUTTONS() {
        // The field is initialized at construction, but unmarshalling or a subclass may leave it
        // null; the getter then creates an empty FixedList so callers never receive null.
        if (tool_BUTTONS == null) {
            tool_BUTTONS = new FixedList<TOOL_BUTTON_Config>();
        }
        return this.tool_BUTTONS;
    }

    /**
     * Gets the value of the use_Filter property; true when it is not set.
     */
    public boolean isUse_Filter() {
        // An absent use_filter attribute stays null and is read as true, so only an explicit false
        // turns the filter off.
        if (use_Filter == null) {
            return true;
        }

        return use_Filter;
    }

    /**
     * Sets the value of the use_Filter property.
     *
     *
     */
    public void setUse_Filter(Boolean value) {
        // Passing null clears the attribute so it is omitted on marshalling, which isIse_Filter
        // then reports as true.
        this.use_Filter = value;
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
    // This is a static constant, and JAXB with FIELD access does not bind static fields, so this
    // annotation does not put an attribute into the marshalled XML.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
}
