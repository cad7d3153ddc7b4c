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
 * This element contains a list of filter categories.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "filter_CATEGORIES", })
@XmlRootElement(name = "FILTER_CATEGORIES")
public class FILTER_CATEGORIES_Config extends ProjectConfigParameter implements Serializable{
	
    // Shared serialVersionUID; change it when the fields change.
    private static final long serialVersionUID = 44441L;
    
    // Children are unmarshalled in document order into this list; it starts empty, so a missing
    // element yields an empty list rather than null.
    @XmlElement(name = "FILTER_CATEGORY", required = true)
    protected List<FILTER_CATEGORY_Config> filter_CATEGORIES = new FixedList<FILTER_CATEGORY_Config>();
    // The prefix and suffix have no default and return null when absent, unlike the filter prefix
    // below.
    @XmlAttribute(name = "category_prefix")
    protected String category_Prefix;
    @XmlAttribute(name = "category_suffix")
    protected String category_Suffix;
    @XmlAttribute(name = "filter_prefix")
    protected String filter_Prefix;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the filterCategories property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned
     * list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the filterCategories property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFILTER_CATEGORIES().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link FILTER_CATEGORY_Config }
     * 
     * 
     */
    public List<FILTER_CATEGORY_Config> getFILTER_CATEGORIES() {
        // Lazily replaces a null list so callers can always add to the live list that is returned.
        if (filter_CATEGORIES == null) {
        	filter_CATEGORIES = new FixedList<FILTER_CATEGORY_Config>();
        }
        return this.filter_CATEGORIES;
    }

    /**
     * Gets the value of the categoryPrefix property.
     * 
     * @return 
     *     possible object is {@link String }
     *     
     */
    public String getCategory_Prefix() {
        // May return null; callers that concatenate it would get the text "null".
        return category_Prefix;
    }

    /**
     * Sets the value of the categoryPrefix property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setCategory_Prefix(String value) {
        this.category_Prefix = value;
    }

    /**
     * Gets the value of the categorySuffix property.
     * 
     * @return 
     *     possible object is {@link String }
     *     
     */
    public String getCategory_Suffix() {
        // May return null when the attribute is absent.
        return category_Suffix;
    }

    /**
     * Sets the value of the categorySuffix property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setCategory_Suffix(String value) {
        this.category_Suffix = value;
    }

    /**
     * Gets the value of the filterPrefix property.
     * 
     * @return 
     *     possible object is {@link String }
     *     
     */
    public String getFilter_Prefix() {
    	// An absent filter prefix reads as three spaces, but the field stays null, so marshalling
    	// omits the attribute. An explicit empty string is returned as is.
    	if(filter_Prefix == null){
    		return "   ";
    	}
    	
        return filter_Prefix;
    }

    /**
     * Sets the value of the filterPrefix property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setFilter_Prefix(String value) {
        this.filter_Prefix = value;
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
