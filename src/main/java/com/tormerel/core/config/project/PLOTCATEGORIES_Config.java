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
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}projectConfigParameter">
 *       &lt;sequence>
 *         &lt;element name="PLOTCATEGORY" type="{}plotcategory_config" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="category_prefix" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="category_suffix" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="template_prefix" type="{http://www.w3.org/2001/XMLSchema}string" default="   " />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "plotcategories"
})
@XmlRootElement(name = "PLOTCATEGORIES")
public class PLOTCATEGORIES_Config
    extends ProjectConfigParameter
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    // Required with at least one entry in the schema, but an empty list is still kept and
    // marshalled without error unless validation runs.
    @XmlElement(name = "PLOTCATEGORY", required = true)
    protected List<PLOTCATEGORY_Config> plotcategories = new FixedList<PLOTCATEGORY_Config>();
    // Has no default, so getCategory_Prefix may return null.
    @XmlAttribute(name = "category_prefix")
    protected String category_Prefix;
    @XmlAttribute(name = "category_suffix")
    protected String category_Suffix;
    @XmlAttribute(name = "template_prefix")
    protected String template_Prefix;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the plotcategories property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the plotcategories property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPLOTCATEGORIES().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PLOTCATEGORY_Config }
     * 
     * @return
     */
    public List<PLOTCATEGORY_Config> getPLOTCATEGORIES() {
        // The field is reset only if it was set to null; the getter hands out the live list, so
        // callers edit it directly.
        if (plotcategories == null) {
            plotcategories = new FixedList<PLOTCATEGORY_Config>();
        }
        return this.plotcategories;
    }

    /**
     * Gets the value of the category_Prefix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCategory_Prefix() {
        return category_Prefix;
    }

    /**
     * Sets the value of the category_Prefix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCategory_Prefix(String value) {
        this.category_Prefix = value;
    }

    /**
     * Gets the value of the category_Suffix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCategory_Suffix() {
        return category_Suffix;
    }

    /**
     * Sets the value of the category_Suffix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCategory_Suffix(String value) {
        this.category_Suffix = value;
    }

    /**
     * Gets the value of the template_Prefix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTemplate_Prefix() {
        // A missing template_prefix reads as three spaces, the schema default; an explicit empty
        // string is returned as empty, not replaced.
        if (template_Prefix == null) {
            return "   ";
        } else {
            return template_Prefix;
        }
    }

    /**
     * Sets the value of the template_Prefix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTemplate_Prefix(String value) {
        this.template_Prefix = value;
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
