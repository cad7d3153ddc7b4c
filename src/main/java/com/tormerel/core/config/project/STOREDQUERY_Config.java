package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "conditions",
    "externalapp_STATICLINK",    
    "storedquery_Name"
})
@XmlRootElement(name = "STOREDQUERY")
public class STOREDQUERY_Config extends ProjectConfigParameter implements Serializable{

	// Same serialVersionUID as the other config classes in this package.
	private static final long serialVersionUID = 44441L;
	
	// One mixed list holds all condition kinds; the element name picks the Java type, and
	// marshalling picks the name from the entry's class, so entries of any other class cannot be
	// written.
	@XmlElements({
        // The order of entries in the list is kept and written back in that order, before the
        // static link and name elements as propOrder requires.
        @XmlElement(name = "SYN_CONDITION", type = SYN_CONDITION_Config.class),
        @XmlElement(name = "SYN_BETWEEN", type = Syn_Between.class),
        @XmlElement(name = "SYN_LIKE", type = Syn_Like.class),
        @XmlElement(name = "SYN_EQUALS", type = Syn_Equals.class),
        @XmlElement(name = "SYN_GREATER", type = Syn_Greater.class),
        @XmlElement(name = "SYN_SMALLER", type = Syn_Smaller.class)
    })
    protected List<ProjectConfigParameter> conditions = new FixedList<ProjectConfigParameter>();
    
    // Optional element; null when absent.
    @XmlElement(name = "EXTERNALAPP_STATICLINK")
    protected EXTERNALAPP_STATICLINK_Config externalapp_STATICLINK;
    
    // Lowercase element name, unlike the other children; renaming it breaks existing files.
    @XmlElement(name = "storedquery_name", required = true)
    protected Storedquery_Name_Config storedquery_Name;

    @XmlAttribute(name = "search_icon")
    protected String search_Icon;
    @XmlAttribute(name = "extapp_searchurl")
    protected String extapp_Searchurl;
    // Reference values pass through the adapter untyped, as Object.
    @XmlAttribute(name = "ref_queryresult")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Queryresult;
    @XmlAttribute(name = "ref_searchcategory")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Searchcategory;
    // Required in the schema, but a missing attribute leaves the field null rather than failing
    // the read.
    @XmlAttribute(name = "id_storedquery", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Storedquery;
    @XmlAttribute(name = "um_acc_flag_id")
    protected String um_Acc_Flag_Id;
    // The Boolean flags are null when their attribute is missing; the is-getters turn that into a
    // default.
    @XmlAttribute(name = "use_search_as_filter")
    protected Boolean use_Search_As_Filter;
    @XmlAttribute(name = "auto_submit")
    protected Boolean auto_Submit;
    @XmlAttribute(name = "concatenated")
    protected Boolean concatenated;
    @XmlAttribute(name = "currentext_filter_enable")
    protected Boolean currentext_Filter_Enable;
    @XmlAttribute(name = "currentext_filter_default")
    protected Boolean currentext_Filter_Default;
    @XmlAttribute(name = "use_in_clients_without_searchform")
    protected Boolean use_In_Clients_Without_Searchform;
    @XmlAttribute(name = "cache_search_results_in_client")
    protected Boolean cache_Search_Results_In_Client;
    @XmlAttribute(name = "finish_enter_search")
    protected Boolean finish_Enter_Search;
    @XmlAttribute(name = "display_in_toc")
    protected Boolean display_In_Toc;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the conditions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the conditions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConditions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SYN_CONDITION_Config }
     * {@link Syn_Between }
     * {@link Syn_Like }
     * {@link Syn_Equals }
     * {@link Syn_Greater }
     * {@link Syn_Smaller }
     * 
     * 
     */
    public List<ProjectConfigParameter> getConditions() {
        // Never returns null; a nulled list is replaced by an empty one.
        if (conditions == null) {
        	conditions = new FixedList<ProjectConfigParameter>();
        }
        return this.conditions;
    }

    /**
     * Ruft den Wert der externalapp_STATICLINK-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link EXTERNALAPP_STATICLINK_Config }
     *     
     */
    public EXTERNALAPP_STATICLINK_Config getEXTERNALAPP_STATICLINK() {
        return externalapp_STATICLINK;
    }

    /**
     * Legt den Wert der externalapp_STATICLINK-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link EXTERNALAPP_STATICLINK_Config }
     *     
     */
    public void setEXTERNALAPP_STATICLINK(EXTERNALAPP_STATICLINK_Config value) {
        this.externalapp_STATICLINK = value;
    }

    /**
     * Gets the value of the storedquery_Name property.
     * 
     * @return
     *     possible object is
     *     {@link Storedquery_Name_Config }
     *     
     */
    public Storedquery_Name_Config getStoredquery_Name() {
        return storedquery_Name;
    }

    /**
     * Sets the value of the storedquery_Name property.
     * 
     * @param value
     *     allowed object is
     *     {@link Storedquery_Name_Config }
     *     
     */
    public void setStoredquery_Name(Storedquery_Name_Config value) {
        this.storedquery_Name = value;
    }

    /**
     * Gets the value of the search_Icon property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSearch_Icon() {
        return search_Icon;
    }

    /**
     * Sets the value of the search_Icon property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSearch_Icon(String value) {
        this.search_Icon = value;
    }

    /**
     * Gets the value of the extapp_Searchurl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtapp_Searchurl() {
        return extapp_Searchurl;
    }

    /**
     * Sets the value of the extapp_Searchurl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtapp_Searchurl(String value) {
        this.extapp_Searchurl = value;
    }

    /**
     * Gets the value of the ref_Queryresult property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Queryresult() {
        return ref_Queryresult;
    }

    /**
     * Sets the value of the ref_Queryresult property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Queryresult(Object value) {
        this.ref_Queryresult = value;
    }

    /**
     * Gets the value of the ref_Searchcategory property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Searchcategory() {
        return ref_Searchcategory;
    }

    /**
     * Sets the value of the ref_Searchcategory property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Searchcategory(Object value) {
        this.ref_Searchcategory = value;
    }

    /**
     * Gets the value of the id_Storedquery property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getId_Storedquery() {
        return id_Storedquery;
    }

    /**
     * Sets the value of the id_Storedquery property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setId_Storedquery(Object value) {
        this.id_Storedquery = value;
    }

    /**
     * Gets the value of the um_Acc_Flag_Id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUm_Acc_Flag_Id() {
        return um_Acc_Flag_Id;
    }

    /**
     * Sets the value of the um_Acc_Flag_Id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUm_Acc_Flag_Id(String value) {
        this.um_Acc_Flag_Id = value;
    }

    /**
     * Gets the value of the use_Search_As_Filter property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_Search_As_Filter() {
        // An absent attribute reads as false.
        if (use_Search_As_Filter == null) {
            return false;
        } else {
            return use_Search_As_Filter;
        }
    }

    /**
     * Sets the value of the use_Search_As_Filter property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_Search_As_Filter(Boolean value) {
        this.use_Search_As_Filter = value;
    }

    /**
     * Gets the value of the auto_Submit property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isAuto_Submit() {
        // An absent attribute reads as false.
        if (auto_Submit == null) {
            return false;
        } else {
            return auto_Submit;
        }
    }

    /**
     * Sets the value of the auto_Submit property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAuto_Submit(Boolean value) {
        this.auto_Submit = value;
    }

    /**
     * Gets the value of the concatenated property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isConcatenated() {
        // An absent attribute reads as false.
        if (concatenated == null) {
            return false;
        } else {
            return concatenated;
        }
    }

    /**
     * Sets the value of the concatenated property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setConcatenated(Boolean value) {
        this.concatenated = value;
    }

    /**
     * Gets the value of the currentext_Filter_Enable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isCurrentext_Filter_Enable() {
        // An absent attribute reads as false.
        if (currentext_Filter_Enable == null) {
            return false;
        } else {
            return currentext_Filter_Enable;
        }
    }

    /**
     * Sets the value of the currentext_Filter_Enable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCurrentext_Filter_Enable(Boolean value) {
        this.currentext_Filter_Enable = value;
    }

    /**
     * Gets the value of the currentext_Filter_Default property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isCurrentext_Filter_Default() {
        // An absent attribute reads as false.
        if (currentext_Filter_Default == null) {
            return false;
        } else {
            return currentext_Filter_Default;
        }
    }

    /**
     * Sets the value of the currentext_Filter_Default property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCurrentext_Filter_Default(Boolean value) {
        this.currentext_Filter_Default = value;
    }

    /**
     * Gets the value of the use_In_Clients_Without_Searchform property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_In_Clients_Without_Searchform() {
        // Unlike the other flags, an absent attribute reads as true here.
        if (use_In_Clients_Without_Searchform == null) {
            return true;
        } else {
            return use_In_Clients_Without_Searchform;
        }
    }

    /**
     * Sets the value of the use_In_Clients_Without_Searchform property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_In_Clients_Without_Searchform(Boolean value) {
        this.use_In_Clients_Without_Searchform = value;
    }

    /**
     * Gets the value of the cache_Search_Results_In_Client property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isCache_Search_Results_In_Client() {
        // An absent attribute reads as false.
        if (cache_Search_Results_In_Client == null) {
            return false;
        } else {
            return cache_Search_Results_In_Client;
        }
    }

    /**
     * Sets the value of the cache_Search_Results_In_Client property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCache_Search_Results_In_Client(Boolean value) {
        this.cache_Search_Results_In_Client = value;
    }

    /**
     * Gets the value of the finish_Enter_Search property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isFinish_Enter_Search() {
        // An absent attribute reads as false.
        if (finish_Enter_Search == null) {
            return false;
        } else {
            return finish_Enter_Search;
        }
    }

    /**
     * Sets the value of the finish_Enter_Search property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setFinish_Enter_Search(Boolean value) {
        this.finish_Enter_Search = value;
    }

    /**
     * Gets the value of the display_In_Toc property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isDisplay_In_Toc() {
        // An absent attribute reads as false.
        if (display_In_Toc == null) {
            return false;
        } else {
            return display_In_Toc;
        }
    }

    /**
     * Sets the value of the display_In_Toc property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDisplay_In_Toc(Boolean value) {
        this.display_In_Toc = value;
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
