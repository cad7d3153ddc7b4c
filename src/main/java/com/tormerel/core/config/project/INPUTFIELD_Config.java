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
 * propOrder fixes the child element sequence: rules, then upload, then alias.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "editability_RULES",
    "file_UPLOAD",
    "inputfieldalias"
})
@XmlRootElement(name = "INPUTFIELD")
public class INPUTFIELD_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;
    @XmlElement(name = "EDITABILITY_RULE")
    protected List<EDITABILITY_RULE_Config> editability_RULES = new FixedList<EDITABILITY_RULE_Config>();
    @XmlElement(name = "FILE_UPLOAD")
    protected FILE_UPLOAD_Config file_UPLOAD;
    // Has no XmlElement, so it binds under the default element name inputfieldalias.
    protected Inputfieldalias_Config inputfieldalias;
    @XmlAttribute(name = "inputfield", required = true)
    protected String inputfield;
    @XmlAttribute(name = "selfieldtype")
    protected Editfield_Type_List selfieldtype;
    @XmlAttribute(name = "mandatory")
    protected Boolean mandatory;
    @XmlAttribute(name = "hierarchical_pos")
    protected String hierarchical_Pos;
    @XmlAttribute(name = "listvalues")
    protected String listvalues;
    @XmlAttribute(name = "sortmode")
    protected Sortalgorithm_List sortmode;
    @XmlAttribute(name = "validation_type")
    protected Validation_Type_List validation_Type;
    @XmlAttribute(name = "format")
    protected String format;
    @XmlAttribute(name = "default_value")
    protected String default_Value;
    @XmlAttribute(name = "default_value_previous")
    protected Boolean default_Value_Previous;
    // Required identifier kept as Object through AnySimpleTypeAdapter.
    @XmlAttribute(name = "id_inputfield", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Inputfield;
    @XmlAttribute(name = "show_field")
    protected Boolean show_Field;
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Advanced";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public INPUTFIELD_Config() {
        super();
    }

    /**
     * Rules that control the editability of this inputfield.
     * 
     * Gets the value of the editability_RULES property.
     * 
     * @return
     *     possible object is
     *     {@link EDITABILITY_RULE_Config }
     *     
     */
    public List<EDITABILITY_RULE_Config> getEDITABILITY_RULES() {
        // Never returns null; the list is created on demand.
        if (editability_RULES == null) {
            editability_RULES = new FixedList<EDITABILITY_RULE_Config>();                                                  
        }
        return this.editability_RULES;
    }

    /**
     * Inputfield Options for File Upload Actions
     * 
     * Gets the value of the file_UPLOAD property.
     * 
     * @return
     *     possible object is
     *     {@link FILE_UPLOAD_Config }
     *     
     */
    public FILE_UPLOAD_Config getFILE_UPLOAD() {
        return file_UPLOAD;
    }

    /**
     * Sets the value of the file_UPLOAD property.
     * 
     * @param value
     *     allowed object is
     *     {@link FILE_UPLOAD_Config }
     *     
     */
    public void setFILE_UPLOAD(FILE_UPLOAD_Config value) {
        this.file_UPLOAD = value;
    }

    /**
     * Gets the value of the inputfieldalias property.
     * 
     * @return
     *     possible object is
     *     {@link Inputfieldalias_Config }
     *     
     */
    public Inputfieldalias_Config getInputfieldalias() {
        return inputfieldalias;
    }

    /**
     * Sets the value of the inputfieldalias property.
     * 
     * @param value
     *     allowed object is
     *     {@link Inputfieldalias_Config }
     *     
     */
    public void setInputfieldalias(Inputfieldalias_Config value) {
        this.inputfieldalias = value;
    }

    /**
     * The name of the inputfield.
     * 
     * Gets the value of the inputfield property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInputfield() {
        return inputfield;
    }

    /**
     * Sets the value of the inputfield property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInputfield(String value) {
        this.inputfield = value;
    }

    /**
     * The type of the selected editfield.
     * 
     * Gets the value of the selfieldtype property.
     * 
     * @return
     *     possible object is
     *     {@link Editfield_Type_List }
     *     
     */
    public Editfield_Type_List getSelfieldtype() {
        // Absent means TEXT___INPUT; the stored field stays null.
        if (selfieldtype == null) {
        //default option
            return Editfield_Type_List.TEXT___INPUT;
        }
        return selfieldtype;
    }

    /**
     * Sets the value of the selfieldtype property.
     * 
     * @param value
     *     allowed object is
     *     {@link Editfield_Type_List }
     *     
     */
    public void setSelfieldtype(Editfield_Type_List value) {
        this.selfieldtype = value;
    }

    /**
     * Gets the value of the mandatory property.
     * 
     * @return
     *     possible object is
     *     {@link boolean }
     *     
     */
    public boolean isMandatory() {
        // Unset reads as false.
        if (mandatory == null) {
            return false;
        } else {
            return mandatory;
        }
    }

    /**
     * Sets the value of the mandatory property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMandatory(Boolean value) {
        this.mandatory = value;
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
     * Describes the options that may be used to fill the combobox.
     * 
     * Gets the value of the listvalues property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getListvalues() {
        return listvalues;
    }

    /**
     * Sets the value of the listvalues property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setListvalues(String value) {
        this.listvalues = value;
    }

    /**
     * Attribute that describes how the combobox options should be sorted.
     * 
     * Gets the value of the sortmode property.
     * 
     * @return
     *     possible object is
     *     {@link Sortalgorithm_List }
     *     
     */
    public Sortalgorithm_List getSortmode() {
        // Absent sortmode reads as FIELDTYPE.
        if (sortmode == null) {
        //default option
            return Sortalgorithm_List.FIELDTYPE;
        }
        return sortmode;
    }

    /**
     * Sets the value of the sortmode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Sortalgorithm_List }
     *     
     */
    public void setSortmode(Sortalgorithm_List value) {
        this.sortmode = value;
    }

    /**
     * The validation method that is executed for every entry of this field.
     * 
     * Gets the value of the validation_Type property.
     * 
     * @return
     *     possible object is
     *     {@link Validation_Type_List }
     *     
     */
    public Validation_Type_List getValidation_Type() {
        // Absent validation_type reads as FORMAT.
        if (validation_Type == null) {
            return Validation_Type_List.FORMAT;
        }
        return validation_Type;
    }

    /**
     * Sets the value of the validation_Type property.
     * 
     * @param value
     *     allowed object is
     *     {@link Validation_Type_List }
     *     
     */
    public void setValidation_Type(Validation_Type_List value) {
        this.validation_Type = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFormat(String value) {
        this.format = value;
    }

    /**
     * The default value that is preselected.
     * 
     * Gets the value of the default_Value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefault_Value() {
        return default_Value;
    }

    /**
     * Sets the value of the default_Value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefault_Value(String value) {
        this.default_Value = value;
    }

    /**
     * Gets the value of the default_Value_Previous property.
     * 
     * @return
     *     possible object is
     *     {@link boolean }
     *     
     */
    public boolean isDefault_Value_Previous() {
        // Unset reads as false.
        if (default_Value_Previous == null) {
            return false;
        } else {
            return default_Value_Previous;
        }
    }

    /**
     * Sets the value of the default_Value_Previous property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDefault_Value_Previous(Boolean value) {
        this.default_Value_Previous = value;
    }

    /**
     * Gets the value of the id_Inputfield property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getId_Inputfield() {
        return id_Inputfield;
    }

    /**
     * Sets the value of the id_Inputfield property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setId_Inputfield(Object value) {
        this.id_Inputfield = value;
    }

    /**
     * Whether the inputfield is shown; defaults to true.
     * 
     * Gets the value of the show_Field property.
     * 
     * @return
     *     possible object is
     *     {@link boolean }
     *     
     */
    public boolean isShow_Field() {
        // Unlike mandatory, an unset value reads as true.
        if (show_Field == null) {
            return true;
        } else {
            return show_Field;
        }
    }

    /**
     * Sets the value of the show_Field property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShow_Field(Boolean value) {
        this.show_Field = value;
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
