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
 * JAXB binds this class by field, so the annotations on the fields rather than on the getters
 * decide the XML mapping. The propOrder lists only the alias element, because the id and the RowID
 * are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "plotcategory_Alias"
})
@XmlRootElement(name = "PLOTCATEGORY")
public class PLOTCATEGORY_Config
    extends ProjectConfigParameter
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    // This is a required child element. An object built through the no-arg constructor keeps it
    // null until it is set.
    @XmlElement(name = "plotcategory_alias", required = true)
    protected Plotcategory_Alias_Config plotcategory_Alias;
    // The id is a required attribute of any simple type, held as Object through the adapter.
    // Callers must check its runtime type before they use it.
    @XmlAttribute(name = "id_plotcategory", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Plotcategory;
    // The RowID is optional and has no default, so the getter can return null.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Default no-arg constructor 
     * 
     */
    public PLOTCATEGORY_Config() {
        super();
    }

    /**
     * Gets the value of the plotcategory_Alias property.
     * 
     * @return
     *     possible object is
     *     {@link Plotcategory_Alias_Config }
     *     
     */
    public Plotcategory_Alias_Config getPlotcategory_Alias() {
        return plotcategory_Alias;
    }

    /**
     * Sets the value of the plotcategory_Alias property.
     * 
     * @param value
     *     allowed object is
     *     {@link Plotcategory_Alias_Config }
     *     
     */
    public void setPlotcategory_Alias(Plotcategory_Alias_Config value) {
        this.plotcategory_Alias = value;
    }

    /**
     * Gets the value of the id_Plotcategory property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getId_Plotcategory() {
        return id_Plotcategory;
    }

    /**
     * Sets the value of the id_Plotcategory property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setId_Plotcategory(Object value) {
        this.id_Plotcategory = value;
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
