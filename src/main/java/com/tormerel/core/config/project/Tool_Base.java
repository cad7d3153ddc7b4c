package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java-Klasse für tool_base complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_base")
@XmlSeeAlso({

    // JAXB reaches the tool subclasses through this list, so a new licence base class must be
    // added here.
    Tool_Base_Advanced.class, Tool_Base_Nettrace.class, Tool_Base_Export.class, Tool_Base_Epaper.class, Tool_Base_Standard.class,
    Tool_Base_Basic.class
})
public class Tool_Base extends ProjectConfigParameter implements Serializable 
{
	private static final long serialVersionUID = 44441L;
	// A null use flag reads as true in isUse, so a tool is in use unless the attribute says false.
	@XmlAttribute(name = "use")
    protected Boolean use;
    // Required in the schema, but nothing here rejects null; the adapter maps the untyped simple
    // value to and from Object.
    @XmlAttribute(name = "id_tool_base", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Tool_Base;
    // Null when the RowID attribute is absent; there is no default.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Ruft den Wert der use-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse() {
        if (use == null) {
            return true;
        } else {
            return use;
        }
    }

    /**
     * Legt den Wert der use-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse(Boolean value) {
        this.use = value;
    }

    /**
     * Ruft den Wert der id_Tool_Base-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getId_Tool_Base() {
        return id_Tool_Base;
    }

    /**
     * Legt den Wert der id_Tool_Base-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setId_Tool_Base(Object value) {
        this.id_Tool_Base = value;
    }

    /**
     * Ruft den Wert der rowID-Eigenschaft ab.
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
     * Legt den Wert der rowID-Eigenschaft fest.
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
