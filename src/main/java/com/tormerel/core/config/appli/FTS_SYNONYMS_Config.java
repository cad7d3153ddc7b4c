package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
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
 * Binds the FTS_SYNONYMS element by field access, so JAXB reads and writes the fields directly
 * rather than going through the getters and their defaults.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fts_SYNONYMS"
})
@XmlRootElement(name = "FTS_SYNONYMS")
public class FTS_SYNONYMS_Config
    extends BundleConfigParameter
    implements Serializable
{

    // Named serialVersion rather than serialVersionUID, so Java serialization does not pick it up
    // as the class's version id.
    private final static long serialVersion = 44442L;
    // Required by the schema; each FTS_SYNONYM child element is bound into this list in document
    // order.
    @XmlElement(name = "FTS_SYNONYM", required = true)
    protected List<FTS_SYNONYM_Config> fts_SYNONYMS = new FixedList<FTS_SYNONYM_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the fts_SYNONYMS property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fTS_SYNONYMS property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFTS_SYNONYMS().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FTS_SYNONYM_Config }
     * 
     * 
     */
    public List<FTS_SYNONYM_Config> getFTS_SYNONYMS() {
        // Recreates the list if it was set to null, so callers always get a non-null list.
        if (fts_SYNONYMS == null) {
            fts_SYNONYMS = new FixedList<FTS_SYNONYM_Config>();
        }
        return this.fts_SYNONYMS;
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
