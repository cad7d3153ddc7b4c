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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "ribbon_Tool_Alias" })
@XmlRootElement(name = "RIBBON_TOOL")
/**
 * Tool defined to be placed in a ribbon menu block.
 *
 */
public class RIBBON_TOOL_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;

    // Optional alias element; null when absent.
    @XmlElement(name = "ribbon_tool_alias")
    protected Ribbon_Tool_Alias_Config ribbon_Tool_Alias;

    // Required attribute held as Object through AnySimpleTypeAdapter, so the runtime type follows
    // the XML value.
    @XmlAttribute(name = "ref_tool_base", required = true)
    @XmlJavaTypeAdapter(value = AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Tool_Base;

    // Static licence constant; static fields are not bound by JAXB field access.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";

    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Allows translation of a tool name into a different locale name.
     *
     */
    public Ribbon_Tool_Alias_Config getRibbon_Tool_Alias() {
        return ribbon_Tool_Alias;
    }

    /**
     * Allows translation of a tool name into a different locale name.
     *
     * @param value
     *            allowed object is {@link Ribbon_Tool_Alias_Config }
     */
    public void setRibbon_Tool_Alias(Ribbon_Tool_Alias_Config value) {
        this.ribbon_Tool_Alias = value;
    }

    /**
     * Tool reference.
     *
     */
    public Object getRef_Tool_Base() {
        return ref_Tool_Base;
    }

    /**
     * Tool reference.
     *
     * @param value
     *            allowed object is {@link Object }
     */
    public void setRef_Tool_Base(Object value) {
        this.ref_Tool_Base = value;
    }

    /**
     * DBID
     *
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * DBID
     *
     * @param value
     *            allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
