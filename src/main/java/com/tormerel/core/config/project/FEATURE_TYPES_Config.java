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
 * This element contains a list of feature types.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "feature_TYPES", })
@XmlRootElement(name = "FEATURE_TYPES")
public class FEATURE_TYPES_Config extends ProjectConfigParameter implements Serializable{
	
    // Every config class here uses the same serialVersionUID, so changing the fields of one class
    // without changing this value breaks deserialization of previously serialized instances.
    private static final long serialVersionUID = 44441L;
    
    // Each FEATURE_TYPE child element is unmarshalled into this list; the field starts with an
    // empty list, so a document without children still yields an empty list rather than null.
    @XmlElement(name = "FEATURE_TYPE", required = true)
    protected List<FEATURE_TYPE_Config> feature_TYPES = new FixedList<FEATURE_TYPE_Config>();
    // Static fields are not bound by JAXB under field access, so this value is a fixed constant
    // and never read from or written to the XML.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the feature_TYPES property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned
     * list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the feature_TYPES property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFEATURE_TYPES().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link FEATURE_TYPE_Config }
     * 
     * 
     */
    public List<FEATURE_TYPE_Config> getFEATURE_TYPES() {
        // The null check covers a list that was cleared to null, so callers always get a live,
        // non-null list to add to.
        if (feature_TYPES == null) {
            feature_TYPES = new FixedList<FEATURE_TYPE_Config>();
        }
        return this.feature_TYPES;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return 
     *     possible object is {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
