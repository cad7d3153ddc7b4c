package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This element contains data about the filter function.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "filters", })
@XmlRootElement(name = "FILTER_FUNCTION")
public class FILTER_FUNCTION_Config extends ProjectConfigParameter implements Serializable{
	
    // Shared serialVersionUID; change it with the fields.
    private static final long serialVersionUID = 44441L;
    
    // FILTER children go into this list in document order; it starts empty, so no filters yields
    // an empty list.
    @XmlElement(name = "FILTER", required = true)
    protected List<FILTER_Config> filters = new FixedList<FILTER_Config>();
    @XmlAttribute(name = "auto_update_map")
    protected Boolean auto_Update_Map;
    // Nullable so that the 500 default below applies only when the attribute is unset.
    @XmlAttribute(name = "auto_update_timeout")
    protected BigInteger auto_Update_Timeout;
    @XmlAttribute(name = "operator_with_another_filter")
    protected Boolean_Operator_List operator_With_Another_Filter;
    @XmlAttribute(name = "operator_with_search")
    protected On_Off_List operator_With_Search;
    @XmlAttribute(name = "operator_with_spatial_selection")
    protected On_Off_List operator_With_Spatial_Selection;
    @XmlAttribute(name = "operator_with_editing")
    protected On_Off_List operator_With_Editing;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the filters property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned
     * list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the filters property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFILTERS().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link FILTER_Config }
     * 
     * 
     */
    public List<FILTER_Config> getFILTERS() {
        // Replaces a null list, so the live list that is returned is never null.
        if (filters == null) {
            filters = new FixedList<FILTER_Config>();
        }
        return this.filters;
    }

    /**
     * Gets the value of the autoUpdateMap property.
     * @return possible object is {@link Boolean }
     */
    public boolean isAuto_Update_Map() {
    	// A null Boolean is mapped to false before unboxing, since the primitive return would
    	// otherwise throw.
    	if(auto_Update_Map == null){
    		return false;
    	}
        return auto_Update_Map;
    }

    /**
     * Sets the value of the autoUpdateMap property.
     * 
     * @param value allowed object is {@link Boolean }
     *     
     */
    public void setAuto_Update_Map(Boolean value) {
        this.auto_Update_Map = value;
    }

    /**
     * Gets the value of the autoUpdateTimeout property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getAuto_Update_Timeout() {
    	// An absent timeout reads as 500; a new BigInteger is built on each call, so compare with
    	// equals.
    	if(auto_Update_Timeout == null){
    		return new BigInteger("500");
    	}
    	
        return auto_Update_Timeout;
    }

    /**
     * Sets the value of the autoUpdateTimeout property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setAuto_Update_Timeout(BigInteger value) {
        this.auto_Update_Timeout = value;
    }

    /**
     * Gets the value of the operatorWithAnotherFilter property.
     * 
     * @return possible object is {@link Boolean_Operator_List }     
     */
    public Boolean_Operator_List getOperator_With_Another_Filter() {
    	// Filters are combined with OR unless the attribute says otherwise; the null field is not
    	// written back.
    	if(operator_With_Another_Filter == null){
    		return Boolean_Operator_List.OR;
    	}
    	
    	return operator_With_Another_Filter;
    }

    /**
     * Sets the value of the operatorWithAnotherFilter property.
     * 
     * @param value allowed object is {@link Boolean_Operator_List }
     *     
     */
    public void setOperator_With_Another_Filter(Boolean_Operator_List value) {
        this.operator_With_Another_Filter = value;
    }

    /**
     * Gets the value of the operatorWithSearch property.
     * 
     * @return possible object is {@link On_Off_List }
     */
    public On_Off_List getOperator_With_Search() {
        // An unset attribute defaults to ON; the same applies to the spatial-selection and editing
        // operators below.
        if(operator_With_Search == null){
    		return On_Off_List.ON;
    	}
    	
    	return operator_With_Search;
    }

    /**
     * Sets the value of the operatorWithSearch property.
     * 
     * @param value allowed object is {@link On_Off_List }
     *     
     */
    public void setOperator_With_Search(On_Off_List value) {
        this.operator_With_Search = value;
    }

    /**
     * Gets the value of the operatorWithSpatialSelection property.
     * 
     * @return possible object is {@link On_Off_List }
     */
    public On_Off_List getOperator_With_Spatial_Selection() {
        if(operator_With_Spatial_Selection == null){
    		return On_Off_List.ON;
    	}
    	return operator_With_Spatial_Selection;
    }

    /**
     * Sets the value of the operatorWithSpatialSelection property.
     * 
     * @param value allowed object is {@link On_Off_List }
     *     
     */
    public void setOperator_With_Spatial_Selection(On_Off_List value) {
        this.operator_With_Spatial_Selection = value;
    }

    /**
     * Gets the value of the operatorWithEditing property.
     * 
     * @return possible object is {@link On_Off_List }
     */
    public On_Off_List getOperator_With_Editing() {
        if(operator_With_Editing == null){
    		return On_Off_List.ON;
    	}
    	
    	return operator_With_Editing;
    }

    /**
     * Sets the value of the operatorWithEditing property.
     * 
     * @param value allowed object is {@link On_Off_List }
     *     
     */
    public void setOperator_With_Editing(On_Off_List value) {
        this.operator_With_Editing = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return possible object is {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value allowed object is {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
