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
 * 
 * This element contains the data about a filter.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "filterlayers", "parameters", "filter_Name", })
@XmlRootElement(name = "FILTER")
public class FILTER_Config extends ProjectConfigParameter implements Serializable{
	
    // Shared serialVersionUID; update it with any field change.
    private static final long serialVersionUID = 44441L;
    
    // The order of elements in propOrder fixes the XML output order: FILTERLAYERS, then
    // PARAMETERS, then filter_name.
    @XmlElement(name = "FILTERLAYERS", required = true)
    protected FILTERLAYERS_Config filterlayers;
    @XmlElement(name = "PARAMETERS")
    protected PARAMETERS_Config parameters;
    @XmlElement(name = "filter_name", required = true)
    protected Filter_Name_Config filter_Name;
    // Required by the schema but not checked here; it is null if it was absent and validation was
    // skipped.
    @XmlAttribute(name = "condition", required = true)
    protected String condition;
    @XmlAttribute(name = "visible")
    protected Filter_Status_On_Off_List visible;
    @XmlAttribute(name = "active")
    protected Filter_Active_On_Off_List active;
    // Kept as a nullable Boolean so the default of true applies only when the attribute was unset.
    @XmlAttribute(name = "init_expanded")
    protected Boolean init_Expanded;
    @XmlAttribute(name = "extcallid")
    protected String extcallid;
    // Refers to a FILTER_CATEGORY id_filter_category value; held as Object and may be null,
    // because the attribute is optional.
    @XmlAttribute(name = "ref_filter_category")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Filter_Category;
    // A static constant, not bound by JAXB, so the license text is never read from the file.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the filterlayers property.
     * 
     * @return 
     *     possible object is {@link FILTERLAYERS_Config}
     *     
     */
    public FILTERLAYERS_Config getFILTERLAYERS() {
        // Returns null when the element was absent; unlike list getters, no empty container is
        // created.
        return filterlayers;
    }

    /**
     * Sets the value of the filterlayers property.
     * 
     * @param value
     *     allowed object is {@link FILTERLAYERS_Config}
     *     
     */
    public void setFILTERLAYERS(FILTERLAYERS_Config value) {
        this.filterlayers = value;
    }

    /**
     * Gets the value of the parameters property.
     * 
     * @return 
     *     possible object is {@link PARAMETERS_Config }
     *     
     */
    public PARAMETERS_Config getPARAMETERS() {
        // PARAMETERS is optional, so null is a normal result here.
        return parameters;
    }

    /**
     * Sets the value of the parameters property.
     * 
     * @param value
     *     allowed object is {@link PARAMETERS_Config}
     *     
     */
    public void setPARAMETERS(PARAMETERS_Config value) {
        this.parameters = value;
    }

    /**
     * Gets the value of the filterName property.
     * 
     * @return 
     *     possible object is {@link Filter_Name_Config }
     *     
     */
    public Filter_Name_Config getFilter_Name() {
        return filter_Name;
    }

    /**
     * Sets the value of the filterName property.
     * 
     * @param value
     *     allowed object is {@link Filter_Name_Config }
     *     
     */
    public void setFilter_Name(Filter_Name_Config value) {
        this.filter_Name = value;
    }

    /**
     * Gets the value of the condition property.
     * 
     * @return 
     *     possible object is {@link String }
     *     
     */
    public String getCondition() {
        return condition;
    }

    /**
     * Sets the value of the condition property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setCondition(String value) {
        this.condition = value;
    }

    /**
     * Gets the value of the visible property.
     * 
     * @return 
     *     possible object is {@link Filter_Status_On_Off_List }
     *     
     */
    public Filter_Status_On_Off_List getVisible() {
    	// An absent visible attribute reads as SHOW; the field itself stays null, so marshalling
    	// omits it.
    	if(visible == null){
    		return Filter_Status_On_Off_List.SHOW;
    	}
        return visible;
    }

    /**
     * Sets the value of the visible property.
     * 
     * @param value
     *     allowed object is {@link Filter_Status_On_Off_List }
     *     
     */
    public void setVisible(Filter_Status_On_Off_List value) {
        this.visible = value;
    }

    /**
     * Gets the value of the active property.
     * 
     * @return 
     *     possible object is {@link Filter_Active_On_Off_List }
     *     
     */
    public Filter_Active_On_Off_List getActive() {
    	// An absent active attribute reads as OFF, so filters are inactive unless configured; the
    	// null field is not written back.
    	if(active == null){
    		return Filter_Active_On_Off_List.OFF;
    	}
        return active;
    }

    /**
     * Sets the value of the active property.
     * 
     * @param value
     *     allowed object is {@link Filter_Active_On_Off_List }
     *     
     */
    public void setActive(Filter_Active_On_Off_List value) {
        this.active = value;
    }

    /**
     * Gets the value of the initExpanded property.
     * 
     * @return 
     *     possible object is {@link Boolean }
     *     
     */
    public boolean isInit_Expanded() {
    	// Returns a primitive, so a null field must be mapped first; unboxing it directly would
    	// throw. An unset value means expanded.
    	if(init_Expanded == null){
    		return true;
    	}
        return init_Expanded;
    }

    /**
     * Sets the value of the initExpanded property.
     * 
     * @param value
     *     allowed object is {@link Boolean }
     *     
     */
    public void setInit_Expanded(Boolean value) {
        this.init_Expanded = value;
    }

    /**
     * Gets the value of the extcallid property.
     * 
     * @return 
     *     possible object is {@link String }
     *     
     */
    public String getExtcallid() {
        return extcallid;
    }

    /**
     * Sets the value of the extcallid property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setExtcallid(String value) {
        this.extcallid = value;
    }

    /**
     * Gets the value of the ref_Filter_Category property.
     * 
     * @return 
     *     possible object is {@link Object }
     *     
     */
    public Object getRef_Filter_Category() {
        // Returns null when the filter belongs to no category.
        return ref_Filter_Category;
    }

    /**
     * Sets the value of the ref_Filter_Category property.
     * 
     * @param value
     *     allowed object is {@link Object }
     *     
     */
    public void setRef_Filter_Category(Object value) {
        this.ref_Filter_Category = value;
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
