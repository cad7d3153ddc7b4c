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
 * The group's inputfields come before its name element in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "inputfields",
    "inputfield_Group_Name"
})
@XmlRootElement(name = "INPUTFIELD_GROUP")
public class INPUTFIELD_GROUP_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;

    @XmlElement(name = "INPUTFIELD")
    protected List<INPUTFIELD_Config> inputfields = new FixedList<INPUTFIELD_Config>();
    @XmlElement(name = "inputfield_group_name", required = true)
    protected Inputfield_Group_Name_Config inputfield_Group_Name;
    // Required, and kept as Object through AnySimpleTypeAdapter.
    @XmlAttribute(name = "id_group", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Group;
    // Null here means expanded; see isInit_Expanded.
    @XmlAttribute(name = "init_expanded")
    protected Boolean init_Expanded;
    // The colour and icon attributes are plain strings with no default and no format check.
    @XmlAttribute(name = "group_title_text_bgcolor")
    protected String group_Title_Text_Bgcolor;
    @XmlAttribute(name = "group_title_text_color")
    protected String group_Title_Text_Color;
    @XmlAttribute(name = "group_text_bgcolor")
    protected String group_Text_Bgcolor;
    @XmlAttribute(name = "group_text_color")
    protected String group_Text_Color;
    @XmlAttribute(name = "group_icon")
    protected String group_Icon;
    @XmlAttribute(name = "group_icon_mobile")
    protected String group_Icon_Mobile;    
    @XmlAttribute(name = "group_icon_flex")
    protected String group_Icon_Flex;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public INPUTFIELD_GROUP_Config() {
        super();
    }

    /**
     * The inputfields that belong to this group.
     * 
     * Gets the value of the inputfields property.
     * 
     * @return
     *     possible object is
     *     {@link INPUTFIELD_Config }
     *     
     */
    public List<INPUTFIELD_Config> getINPUTFIELDS() {
        // Lazy initialization so callers can add to the list without a null check.
        if (inputfields == null) {
            inputfields = new FixedList<INPUTFIELD_Config>();                                                  
        }
        return this.inputfields;
    }

    /**
     * The name of the group.
     * 
     * Gets the value of the inputfield_Group_Name property.
     * 
     * @return
     *     possible object is
     *     {@link Inputfield_Group_Name_Config }
     *     
     */
    public Inputfield_Group_Name_Config getInputfield_Group_Name() {
        return inputfield_Group_Name;
    }

    /**
     * Sets the value of the inputfield_Group_Name property.
     * 
     * @param value
     *     allowed object is
     *     {@link Inputfield_Group_Name_Config }
     *     
     */
    public void setInputfield_Group_Name(Inputfield_Group_Name_Config value) {
        this.inputfield_Group_Name = value;
    }

    /**
     * Identifies the group.
     * 
     * Gets the value of the id_Group property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getId_Group() {
        return id_Group;
    }

    /**
     * Sets the value of the id_Group property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setId_Group(Object value) {
        this.id_Group = value;
    }

    /**
     * Whether the group is initially expanded; defaults to true.
     * 
     * Gets the value of the init_Expanded property.
     * 
     * @return
     *     possible object is
     *     {@link boolean }
     *     
     */
    public boolean isInit_Expanded() {
        // Unset reads as true.
        if (init_Expanded == null) {
            return true;
        } else {
            return init_Expanded;
        }
    }

    /**
     * Sets the value of the init_Expanded property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setInit_Expanded(Boolean value) {
        this.init_Expanded = value;
    }

    /**
     * The color of the title-text-bg of this inputfield-group
     * 
     * Gets the value of the group_Title_Text_Bgcolor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroup_Title_Text_Bgcolor() {
        return group_Title_Text_Bgcolor;
    }

    /**
     * Sets the value of the group_Title_Text_Bgcolor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroup_Title_Text_Bgcolor(String value) {
        this.group_Title_Text_Bgcolor = value;
    }

    /**
     * The color of the title-text of this inputfield-group
     * 
     * Gets the value of the group_Title_Text_Color property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroup_Title_Text_Color() {
        return group_Title_Text_Color;
    }

    /**
     * Sets the value of the group_Title_Text_Color property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroup_Title_Text_Color(String value) {
        this.group_Title_Text_Color = value;
    }

    /**
     * The color of the text-bg of this inputfield-group
     * 
     * Gets the value of the group_Text_Bgcolor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroup_Text_Bgcolor() {
        return group_Text_Bgcolor;
    }

    /**
     * Sets the value of the group_Text_Bgcolor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroup_Text_Bgcolor(String value) {
        this.group_Text_Bgcolor = value;
    }

    /**
     * The color of the text of this inputfield-group
     * 
     * Gets the value of the group_Text_Color property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroup_Text_Color() {
        return group_Text_Color;
    }

    /**
     * Sets the value of the group_Text_Color property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroup_Text_Color(String value) {
        this.group_Text_Color = value;
    }

    /**
     * The icon of this inputfield-group
     * 
     * Gets the value of the group_Icon property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroup_Icon() {
        return group_Icon;
    }

    /**
     * Sets the value of the group_Icon property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroup_Icon(String value) {
        this.group_Icon = value;
    }

    /**
     * Gets the value of the group_Icon_Mobile property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroup_Icon_Mobile() {
        return group_Icon_Mobile;
    }

    /**
     * Sets the value of the group_Icon_Mobile property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroup_Icon_Mobile(String value) {
        this.group_Icon_Mobile = value;
    }    
    
    /**
     * Gets the value of the group_Icon_Flex property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroup_Icon_Flex() {
        return group_Icon_Flex;
    }

    /**
     * Sets the value of the group_Icon_Flex property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroup_Icon_Flex(String value) {
        this.group_Icon_Flex = value;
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
