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
 * This element contains a list of maplayers related to a filter.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "filterlayers", })
@XmlRootElement(name = "FILTERLAYERS")
public class FILTERLAYERS_Config extends ProjectConfigParameter implements Serializable{
	
    // Shared serialVersionUID; it must change with the serialized shape.
    private static final long serialVersionUID = 44441L;
    
    // Not marked required, so a FILTERLAYERS element with no children is valid and gives an empty
    // list.
    @XmlElement(name = "FILTERLAYER")
    protected List<FILTERLAYER_Config> filterlayers = new FixedList<FILTERLAYER_Config>();
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the filterlayers property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned
     * list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the filterlayers property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFILTERLAYERS().add(newItem);
     * </pre>
     * 
     */
    public List<FILTERLAYER_Config> getFILTERLAYERS() {
        // Rebuilds the list if it was set to null, so the returned list is never null and is the
        // live one stored in the field.
        if (filterlayers == null) {
        	filterlayers = new FixedList<FILTERLAYER_Config>();
        }
        return this.filterlayers;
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
