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
import javax.xml.bind.annotation.XmlType;

/**
 * Contains management of the configuration as described in the configuration scheme.
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}ProjectConfigParameter">
 *       &lt;sequence>
 *         &lt;element name="SYNONYMS" type="{}SYNONYMS" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"synonyms"})
@XmlRootElement(name = "FUZZY_SEARCH")
public class FUZZY_SEARCH_Config extends ProjectConfigParameter implements Serializable {
    // Same shared serialVersionUID as the other config classes.
    private static final long serialVersionUID = 44441L;

    // Eagerly initialised so a FUZZY_SEARCH without SYNONYMS children gives an empty list.
    @XmlElement(name = "SYNONYMS")
    protected List<SYNONYMS_Config> synonyms = new FixedList<>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the synonyms property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sYNONYMS property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSYNONYMS().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SYNONYMS_Config }
     */
    public List<SYNONYMS_Config> getSYNONYMS() {
        // Recreates the list if it became null, so getSYNONYMS never returns null and add calls on
        // it always reach this object.
        if (synonyms == null) {
            synonyms = new FixedList<SYNONYMS_Config>();
        }
        return this.synonyms;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
