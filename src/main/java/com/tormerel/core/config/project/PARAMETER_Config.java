package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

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
 *         &lt;element name="parameter_note" type="{}parameter_note_config" minOccurs="0"/>
 *         &lt;element name="parameter_name" type="{}parameter_name_config" minOccurs="0"/>
 *         &lt;element name="LOOKUP" type="{}lookup_config" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="param_id" use="required" type="{}filter_parameter_type_list" />
 *       &lt;attribute name="control_type" use="required" type="{}filter_control_type_list" />
 *       &lt;attribute name="listvalues" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="default_value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="default_checked" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" default="WebOffice Standard" />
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
    "parameter_Note",
    "parameter_Name",
    "lookup"
})
@XmlRootElement(name = "PARAMETER")
public class PARAMETER_Config
    extends ProjectConfigParameter
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    @XmlElement(name = "parameter_note")
    protected Parameter_Note_Config parameter_Note;
    @XmlElement(name = "parameter_name")
    protected Parameter_Name_Config parameter_Name;
    @XmlElement(name = "LOOKUP")
    protected LOOKUP_Config lookup;
    // Required, but without schema validation a missing param_id still unmarshals as null.
    @XmlAttribute(name = "param_id", required = true)
    protected Filter_Parameter_Type_List param_Id;
    // Required, but without schema validation a missing control_type still unmarshals as null.
    @XmlAttribute(name = "control_type", required = true)
    protected Filter_Control_Type_List control_Type;
    // Kept as one raw string; it is not split or checked here.
    @XmlAttribute(name = "listvalues")
    protected String listvalues;
    @XmlAttribute(name = "default_value")
    protected String default_Value;
    @XmlAttribute(name = "default_checked")
    protected Boolean default_Checked;
    // Static, so JAXB ignores it and lic never comes from or goes to the XML.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the parameter_Note property.
     * 
     * @return
     *     possible object is
     *     {@link Parameter_Note_Config }
     *     
     */
    public Parameter_Note_Config getParameter_Note() {
        return parameter_Note;
    }

    /**
     * Sets the value of the parameter_Note property.
     * 
     * @param value
     *     allowed object is
     *     {@link Parameter_Note_Config }
     *     
     */
    public void setParameter_Note(Parameter_Note_Config value) {
        this.parameter_Note = value;
    }

    /**
     * Gets the value of the parameter_Name property.
     * 
     * @return
     *     possible object is
     *     {@link Parameter_Name_Config }
     *     
     */
    public Parameter_Name_Config getParameter_Name() {
        return parameter_Name;
    }

    /**
     * Sets the value of the parameter_Name property.
     * 
     * @param value
     *     allowed object is
     *     {@link Parameter_Name_Config }
     *     
     */
    public void setParameter_Name(Parameter_Name_Config value) {
        this.parameter_Name = value;
    }

    /**
     * Gets the value of the lookup property.
     * 
     * @return
     *     possible object is
     *     {@link LOOKUP_Config }
     *     
     */
    public LOOKUP_Config getLOOKUP() {
        return lookup;
    }

    /**
     * Sets the value of the lookup property.
     * 
     * @param value
     *     allowed object is
     *     {@link LOOKUP_Config }
     *     
     */
    public void setLOOKUP(LOOKUP_Config value) {
        this.lookup = value;
    }

    /**
     * Gets the value of the param_Id property.
     * 
     * @return
     *     possible object is
     *     {@link Filter_Parameter_Type_List }
     *     
     */
    public Filter_Parameter_Type_List getParam_Id() {
        return param_Id;
    }

    /**
     * Sets the value of the param_Id property.
     * 
     * @param value
     *     allowed object is
     *     {@link Filter_Parameter_Type_List }
     *     
     */
    public void setParam_Id(Filter_Parameter_Type_List value) {
        this.param_Id = value;
    }

    /**
     * Gets the value of the control_Type property.
     * 
     * @return
     *     possible object is
     *     {@link Filter_Control_Type_List }
     *     
     */
    public Filter_Control_Type_List getControl_Type() {
        return control_Type;
    }

    /**
     * Sets the value of the control_Type property.
     * 
     * @param value
     *     allowed object is
     *     {@link Filter_Control_Type_List }
     *     
     */
    public void setControl_Type(Filter_Control_Type_List value) {
        this.control_Type = value;
    }

    /**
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
     * Gets the value of the default_Checked property.
     * 
     */
    public boolean isDefault_Checked() {
        // A missing default_checked reads as false, the schema default.
        if (default_Checked == null) {
            return false;
        } else {
            return default_Checked;
        }
    }

    /**
     * Sets the value of the default_Checked property.
     * 
     */
    public void setDefault_Checked(Boolean value) {
        this.default_Checked = value;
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
