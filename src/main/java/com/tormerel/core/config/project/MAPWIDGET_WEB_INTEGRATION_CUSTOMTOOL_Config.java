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
 * <p>
 * Configuration of a custom map widget tool that calls an external web application.
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mapwidget_web_integration_customtool_", propOrder = {
    "mapwidget_CUSTOMTOOL_SIMPLE"
})
@XmlRootElement(name = "MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL")
public class MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config extends ProjectConfigParameter implements Serializable {

    // The same serialVersionUID is used across these config classes; changing it breaks Java
    // deserialization of instances written with the old value.
    private static final long serialVersionUID = 44441L;

    // Nested element, and the only entry in propOrder, so it is always written before any child
    // elements a subclass might add.
    @XmlElement(name = "MAPWIDGET_CUSTOMTOOL_SIMPLE")
    protected MAPWIDGET_CUSTOMTOOL_SIMPLE_Config mapwidget_CUSTOMTOOL_SIMPLE;
    // Left null when the attribute is absent so that a document written back omits it;
    // getCall_Mode supplies the default.
    @XmlAttribute(name = "call_mode")
    protected Externalapp_Call_Mode_List call_Mode;
    // Marked required for schema generation and validation only; unmarshalling does not reject a
    // missing value, so this can still be null.
    @XmlAttribute(name = "externappurl", required = true)
    protected String externappurl;
    @XmlAttribute(name = "javascript_function")
    protected String javascript_Function;
    @XmlAttribute(name = "um_acc_flag_id")
    protected String um_Acc_Flag_Id;
    // Required in the schema, but like externappurl it is not checked here and may be null after
    // unmarshalling.
    @XmlAttribute(name = "extcallid", required = true)
    protected String extcallid;
    // Typed as Object and routed through AnySimpleTypeAdapter because the schema declares
    // anySimpleType, so callers must not assume a String or a number.
    @XmlAttribute(name = "id_tool_base", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Tool_Base;
    // Boxed so an absent RowID stays null instead of becoming zero.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Default no-arg constructor
     */
    public MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOL_Config() {
        super();
    }

    /**
     * Gets the value of the mapwidget_CUSTOMTOOL_SIMPLE property.
     *
     * @return possible object is {@link MAPWIDGET_CUSTOMTOOL_SIMPLE_Config }
     */
    public MAPWIDGET_CUSTOMTOOL_SIMPLE_Config getMAPWIDGET_CUSTOMTOOL_SIMPLE() {
        return mapwidget_CUSTOMTOOL_SIMPLE;
    }

    /**
     * Sets the value of the mapwidget_CUSTOMTOOL_SIMPLE property.
     *
     * @param value allowed object is {@link MAPWIDGET_CUSTOMTOOL_SIMPLE_Config }
     */
    public void setMAPWIDGET_CUSTOMTOOL_SIMPLE(MAPWIDGET_CUSTOMTOOL_SIMPLE_Config value) {
        this.mapwidget_CUSTOMTOOL_SIMPLE = value;
    }

    /**
     * Gets the value of the call_Mode property.
     *
     * @return possible object is {@link Externalapp_Call_Mode_List }
     */
    public Externalapp_Call_Mode_List getCall_Mode() {
        // A missing call_mode attribute reads as HTTP___GET; setting null restores this default
        // rather than storing a mode.
        if (call_Mode == null) {
            return Externalapp_Call_Mode_List.HTTP___GET;
        } else {
            return call_Mode;
        }
    }

    /**
     * Sets the value of the call_Mode property.
     *
     * @param value allowed object is {@link Externalapp_Call_Mode_List }
     */
    public void setCall_Mode(Externalapp_Call_Mode_List value) {
        this.call_Mode = value;
    }

    /**
     * Gets the value of the externappurl property.
     *
     * possible object is {@link String }
     */
    public String getExternappurl() {
        return externappurl;
    }

    /**
     * Sets the value of the externappurl property.
     *
     * allowed object is {@link String }
     */
    public void setExternappurl(String value) {
        this.externappurl = value;
    }

    /**
     * Gets the value of the javascript_Function property.
     *
     * possible object is {@link String }
     */
    public String getJavascript_Function() {
        // With no javascript_function attribute the function name "callFromWO" is returned, so
        // callers never see null here.
        if (javascript_Function == null) {
            return "callFromWO";
        } else {
            return javascript_Function;
        }
    }

    /**
     * Sets the value of the javascript_Function property.
     *
     * allowed object is {@link String }
     */
    public void setJavascript_Function(String value) {
        this.javascript_Function = value;
    }

    /**
     * Gets the value of the um_Acc_Flag_Id property.
     *
     * possible object is {@link String }
     */
    public String getUm_Acc_Flag_Id() {
        return um_Acc_Flag_Id;
    }

    /**
     * Sets the value of the um_Acc_Flag_Id property.
     *
     * allowed object is {@link String }
     */
    public void setUm_Acc_Flag_Id(String value) {
        this.um_Acc_Flag_Id = value;
    }

    /**
     * Gets the value of the extcallid property.
     *
     * possible object is {@link String }
     */
    public String getExtcallid() {
        return extcallid;
    }

    /**
     * Sets the value of the extcallid property.
     *
     *  allowed object is {@link String }
     */
    public void setExtcallid(String value) {
        this.extcallid = value;
    }

    /**
     * Gets the value of the id_Tool_Base property.
     *
     * @return possible object is {@link Object }
     */
    public Object getId_Tool_Base() {
        return id_Tool_Base;
    }

    /**
     * Sets the value of the id_Tool_Base property.
     *
     * @param value allowed object is {@link Object }
     */
    public void setId_Tool_Base(Object value) {
        this.id_Tool_Base = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is {@link Long }
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     *  allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
