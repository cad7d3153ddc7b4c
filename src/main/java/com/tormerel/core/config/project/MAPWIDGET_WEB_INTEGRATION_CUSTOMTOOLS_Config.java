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
 * Definiert die Werkzeuge, welche auf der Javascript-Schnittstelle eingebunden werden sollen.   Die Elemente sind in der Reihenfolge wie in der nachfolgenden Liste dargestellt verwendbar.
 * 
 * <p>Java class for anonymous complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="ref_tool_base" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "mapwidget_WEB_INTEGRATION_CUSTOMTOOLS"
})
@XmlRootElement(name = "MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS")
public class MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config extends ProjectConfigParameter
    implements Serializable
{

    // This class holds the ordered list of web integration custom tools. Their sequence in the XML
    // is kept in the list.
    private static final long serialVersionUID = 44441L;

    // The schema requires at least one tool, but an empty list is neither rejected on unmarshal
    // nor on marshal. Callers must handle an empty list.
    @XmlElement(name = "MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL", required = true)
    protected List<MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config> mapwidget_WEB_INTEGRATION_CUSTOMTOOLS = new FixedList<>();
    // ref_tool_base is an anySimpleType value converted by AnySimpleTypeAdapter, and it is null
    // when the attribute is absent.
    @XmlAttribute(name = "ref_tool_base")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Tool_Base;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the mapwidget_WEB_INTEGRATION_CUSTOMTOOLS property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mapwidget_WEB_INTEGRATION_CUSTOMTOOLS property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config }
     * 
     * 
     */
    public List<MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config> getMAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS() {
        // The list is recreated lazily if it was nulled, so the getter never returns null. The
        // list returned is the live one, so changes to it show up directly in this object.
        if (mapwidget_WEB_INTEGRATION_CUSTOMTOOLS == null) {
            mapwidget_WEB_INTEGRATION_CUSTOMTOOLS = new FixedList<MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config>();
        }
        return this.mapwidget_WEB_INTEGRATION_CUSTOMTOOLS;
    }

    /**
     * Gets the value of the ref_Tool_Base property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Tool_Base() {
        return ref_Tool_Base;
    }

    /**
     * Sets the value of the ref_Tool_Base property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Tool_Base(Object value) {
        this.ref_Tool_Base = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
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
