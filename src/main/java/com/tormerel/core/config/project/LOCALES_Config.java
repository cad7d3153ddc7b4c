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
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}LOCALE" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"locales"})
@XmlRootElement(name = "LOCALES")
public class LOCALES_Config extends ProjectConfigParameter
        implements Serializable {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * The locales.
     */
    @XmlElement(name = "LOCALE", required = true)
    protected List<LOCALE_Config> locales = new FixedList<LOCALE_Config>();

    /**
     * The row id.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the locales property.
     *
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the locales property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLOCALES().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LOCALE_Config }
     *
     * @return the locales
     */
    public List<LOCALE_Config> getLOCALES() {
        // Lazily replaces a null list so callers always get a list. An empty list is still
        // possible, even though the schema requires at least one LOCALE.
        if (this.locales == null) {
            this.locales = new FixedList<LOCALE_Config>();
        }
        // This returns the live list: adding or removing items here changes this object directly.
        return this.locales;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getRowID() {
        // RowID is optional and may be null.
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setRowID(final Long value) {
        // Null omits RowID on marshal.
        this.rowID = value;
    }

}
