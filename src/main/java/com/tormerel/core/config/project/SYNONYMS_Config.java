package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "SYNONYMS")
public class SYNONYMS_Config extends ProjectConfigParameter implements Serializable{

	/**
	 * Same serialVersionUID as the other config classes in this package.
	 */
	private static final long serialVersionUID = 44441L;
	
	/**
	 * The words are kept as one raw string; no splitting happens here.
	 */
	@XmlAttribute(name = "words", required = true)
    protected String words;
    /**
     * The id passes through the adapter untyped, as Object; required only in the schema.
     */
    @XmlAttribute(name = "id_synonym", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Synonym;
    /**
     * Optional attribute; null when missing.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the words property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWords() {
        return words;
    }

    /**
     * Sets the value of the words property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWords(String value) {
        this.words = value;
    }

    /**
     * Gets the value of the id_Synonym property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getId_Synonym() {
        return id_Synonym;
    }

    /**
     * Sets the value of the id_Synonym property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setId_Synonym(Object value) {
        this.id_Synonym = value;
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
