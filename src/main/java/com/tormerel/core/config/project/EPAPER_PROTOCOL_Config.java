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
 * Protocol settings. The field list and the mapping reference are both declared required, but this
 * class never checks them, so either one may still be null after unmarshalling an incomplete
 * document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "protocolfieldlist"
})
@XmlRootElement(name = "EPAPER_PROTOCOL")
public class EPAPER_PROTOCOL_Config 
	extends ProjectConfigParameter
	implements Serializable {

	private static final long serialVersionUID = 44441L;
	// There is no lazy creation here, unlike the list holders; callers must handle a null return
	// from the getter.
	@XmlElement(name = "PROTOCOLFIELDLIST", required = true)
    protected PROTOCOLFIELDLIST_Config protocolfieldlist;
	// Typed as Object through the adapter; its runtime type depends on the adapter, not on this
	// class.
	@XmlAttribute(name = "ref_layerid_mapping", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;
	@XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
	@XmlAttribute(name = "RowID")
    protected Long rowID;

	/**
	 * Gets the value of the protocolfieldlist property.
	 * 
	 * @return possible object is
	 *     {@link PROTOCOLFIELDLIST_Config }
	 *     
	 */
	public PROTOCOLFIELDLIST_Config getPROTOCOLFIELDLIST() {
		return protocolfieldlist;
	}

	/**
	 * Sets the value of the protocolfieldlist property.
	 * 
	 * @param protocolfieldlist
	 *     allowed object is
	 *     {@link PROTOCOLFIELDLIST_Config }
	 *     
	 */
	public void setPROTOCOLFIELDLIST(PROTOCOLFIELDLIST_Config protocolfieldlist) {
		this.protocolfieldlist = protocolfieldlist;
	}
	
	/**
	 * Gets the value of the ref_Layerid_Mapping property.
	 * 
	 * @return possible object is
	 *     {@link Object }
	 *     
	 */
	public Object getRef_Layerid_Mapping() {
		return ref_Layerid_Mapping;
	}

	/**
     * Sets the value of the ref_Layerid_Mapping property.
     * 
     * @param ref_Layerid_Mapping
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Layerid_Mapping(Object ref_Layerid_Mapping) {
        this.ref_Layerid_Mapping = ref_Layerid_Mapping;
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
     * @param rowID
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
	
}
