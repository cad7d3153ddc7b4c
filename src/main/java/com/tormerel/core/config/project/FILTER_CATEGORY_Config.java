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
 * This element contains the definition of a filter category.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "filter_Category_Alias", })
@XmlRootElement(name = "FILTER_CATEGORY")
public class FILTER_CATEGORY_Config extends ProjectConfigParameter implements Serializable{
	
    // Shared serialVersionUID; keep it consistent with the serialized fields.
    private static final long serialVersionUID = 44441L;
    
    @XmlElement(name = "filter_category_alias", required = true)
    protected Filter_Category_Alias_Config filter_Category_Alias;
    // anySimpleType maps to Object through the adapter; this value is what FILTER elements refer
    // to via ref_filter_category, so compare the two after converting them.
    @XmlAttribute(name = "id_filter_category", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Filter_Category;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the filterCategoryAlias property.
     * 
     * @return 
     *     possible object is {@link Filter_Category_Alias_Config }
     *     
     */
    public Filter_Category_Alias_Config getFilter_Category_Alias() {
        // Returns null if the alias element was absent; no default is built.
        return filter_Category_Alias;
    }

    /**
     * Sets the value of the filterCategoryAlias property.
     * 
     * @param value
     *     allowed object is {@link Filter_Category_Alias_Config }
     *     
     */
    public void setFilter_Category_Alias(Filter_Category_Alias_Config value) {
        this.filter_Category_Alias = value;
    }

    /**
     * Gets the value of the idFilterCategory property.
     * 
     * @return 
     *     possible object is {@link Object }
     *     
     */
    public Object getId_Filter_Category() {
        // Returns the raw adapted value, or null when the attribute is missing.
        return id_Filter_Category;
    }

    /**
     * Sets the value of the idFilterCategory property.
     * 
     * @param value
     *     allowed object is {@link Object }
     *     
     */
    public void setId_Filter_Category(Object value) {
        this.id_Filter_Category = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return 
     *     possible object is {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
