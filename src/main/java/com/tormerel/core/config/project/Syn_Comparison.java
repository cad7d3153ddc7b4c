package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder fixes the order of child elements on marshalling. Renaming a field means updating the
 * matching entry here, or JAXB fails when it builds the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_comparison", propOrder = {
    "input_LIST_ADVANCED",
    "big_INPUT_LIST",
    "input_LIST",
    "input_TEXT",
    "params"
})
@XmlSeeAlso({
    // Listing the subclasses lets JAXB know every concrete comparison type when only this abstract
    // base is referenced. A new subclass has to be added here as well.
    Syn_Between.class,
    Syn_Like.class,
    Syn_Equals.class,
    Syn_Greater.class,
    Syn_Smaller.class
})
public abstract class Syn_Comparison
        extends ProjectConfigParameter
        implements Serializable {

    private final static long serialVersionUID = 44441L;
    @XmlElement(name = "INPUT_LIST_ADVANCED")
    protected Input_List_Advanced input_LIST_ADVANCED;
    @XmlElement(name = "BIG_INPUT_LIST")
    protected BIG_INPUT_LIST_Config big_INPUT_LIST;
    @XmlElement(name = "INPUT_LIST")
    protected INPUT_LIST_Config input_LIST;
    @XmlElement(name = "INPUT_TEXT")
    protected INPUT_TEXT_Config input_TEXT;
    // PARAM elements are collected into this list, which starts out as a FixedList. An empty list
    // writes no PARAM elements.
    @XmlElement(name = "PARAM")
    protected List<PARAM_Config> params = new FixedList<PARAM_Config>();
    @XmlAttribute(name = "valmustbe")
    protected Boolean valmustbe;
    @XmlAttribute(name = "hierarchical_pos")
    protected String hierarchical_Pos;
    @XmlAttribute(name = "negate")
    protected Boolean negate;
    // The attribute is required by the schema but is held as an Object, because anySimpleType goes
    // through AnySimpleTypeAdapter. Callers must not assume it is a String.
    @XmlAttribute(name = "ref_searchfield", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Searchfield;
    // Optional RowID. It is a boxed Long and may be null when the attribute is absent.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the input_LIST_ADVANCED property.
     * 
     * @return
     *     possible object is
     *     {@link Input_List_Advanced }
     *     
     */
    public Input_List_Advanced getINPUT_LIST_ADVANCED() {
        return input_LIST_ADVANCED;
    }

    /**
     * Sets the value of the input_LIST_ADVANCED property.
     * 
     * @param value
     *     allowed object is
     *     {@link Input_List_Advanced }
     *     
     */
    public void setINPUT_LIST_ADVANCED(Input_List_Advanced value) {
        this.input_LIST_ADVANCED = value;
    }

    /**
     * Gets the value of the big_INPUT_LIST property.
     * 
     * @return
     *     possible object is
     *     {@link BIG_INPUT_LIST_Config }
     *     
     */
    public BIG_INPUT_LIST_Config getBIG_INPUT_LIST() {
        return big_INPUT_LIST;
    }

    /**
     * Sets the value of the big_INPUT_LIST property.
     * 
     * @param value
     *     allowed object is
     *     {@link BIG_INPUT_LIST_Config }
     *     
     */
    public void setBIG_INPUT_LIST(BIG_INPUT_LIST_Config value) {
        this.big_INPUT_LIST = value;
    }

    /**
     * Gets the value of the input_LIST property.
     * 
     * @return
     *     possible object is
     *     {@link INPUT_LIST_Config }
     *     
     */
    public INPUT_LIST_Config getINPUT_LIST() {
        return input_LIST;
    }

    /**
     * Sets the value of the input_LIST property.
     * 
     * @param value
     *     allowed object is
     *     {@link INPUT_LIST_Config }
     *     
     */
    public void setINPUT_LIST(INPUT_LIST_Config value) {
        this.input_LIST = value;
    }

    /**
     * Gets the value of the input_TEXT property.
     * 
     * @return
     *     possible object is
     *     {@link INPUT_TEXT_Config }
     *     
     */
    public INPUT_TEXT_Config getINPUT_TEXT() {
        return input_TEXT;
    }

    /**
     * Sets the value of the input_TEXT property.
     * 
     * @param value
     *     allowed object is
     *     {@link INPUT_TEXT_Config }
     *     
     */
    public void setINPUT_TEXT(INPUT_TEXT_Config value) {
        this.input_TEXT = value;
    }

    /**
     * Gets the value of the params property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the params property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPARAMS().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PARAM_Config }
     * 
     * 
     */
    public List<PARAM_Config> getPARAMS() {
        // Recreates the list lazily if it was nulled, for instance after deserialization. Callers
        // therefore never get null and may add to the returned list directly.
        if (params == null) {
            params = new FixedList<PARAM_Config>();
        }
        return this.params;
    }

    /**
     * Gets the value of the valmustbe property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isValmustbe() {
        // A missing valmustbe attribute counts as false.
        if (valmustbe == null) {
            return false;
        } else {
            return valmustbe;
        }
    }

    /**
     * Sets the value of the valmustbe property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setValmustbe(Boolean value) {
        this.valmustbe = value;
    }

    /**
     * Gets the value of the hierarchical_Pos property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHierarchical_Pos() {
        return hierarchical_Pos;
    }

    /**
     * Sets the value of the hierarchical_Pos property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHierarchical_Pos(String value) {
        this.hierarchical_Pos = value;
    }

    /**
     * Gets the value of the negate property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isNegate() {
        // A missing negate attribute counts as false, so the comparison is not inverted unless the
        // configuration explicitly asks for it.
        if (negate == null) {
            return false;
        } else {
            return negate;
        }
    }

    /**
     * Sets the value of the negate property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNegate(Boolean value) {
        this.negate = value;
    }

    /**
     * Gets the value of the ref_Searchfield property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Searchfield() {
        // May return whatever type AnySimpleTypeAdapter produced. It is null only when the field
        // was never set, despite the required flag.
        return ref_Searchfield;
    }

    /**
     * Sets the value of the ref_Searchfield property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Searchfield(Object value) {
        this.ref_Searchfield = value;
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
