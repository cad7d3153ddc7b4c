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
 * Describes one map view. Both attributes are declared required, although JAXB does not enforce
 * that rule while unmarshalling unless a schema is attached.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EPAPER_MAPVIEW")
public class EPAPER_MAPVIEW_Config 
	extends ProjectConfigParameter
    implements Serializable {

	private static final long serialVersionUID = 44441L;
	/**
	 * Parsed into an enum type; a value that matches no constant is unmarshalled as null rather
	 * than rejected.
	 */
	@XmlAttribute(name = "epaper_view_id", required = true)
    protected Epaper_Viewid_List epaper_View_Id;	
	/**
	 * Typed as Object through the adapter, so its runtime type depends on the adapter; callers
	 * must check the type before casting.
	 */
	@XmlAttribute(name = "ref_repmodel", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
    protected Object ref_Repmodel;	
	/**
	 * The license constant is static, so instances cannot carry a different value.
	 */
	@XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
	@XmlAttribute(name = "RowID")
    protected Long rowID;
	
	/**
     * Gets the value of the epaper_View_Id property.
     * 
     * @return
     *     possible object is
     *     {@link Epaper_Viewid_List }
     *     
     */
    public Epaper_Viewid_List getEpaper_View_Id() {
        return epaper_View_Id;
    }

    /**
     * Sets the value of the epaper_View_Id property.
     * 
     * @param epaper_View_Id
     *     allowed object is
     *     {@link Epaper_Viewid_List }
     *     
     */
    public void setEpaper_View_Id(Epaper_Viewid_List epaper_View_Id) {
        this.epaper_View_Id = epaper_View_Id;
    }
    
    /**
     * Gets the value of the ref_Repmodel property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Repmodel() {
        return ref_Repmodel;
    }

    /**
     * Sets the value of the ref_Repmodel property.
     * 
     * @param ref_Repmodel
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Repmodel(Object ref_Repmodel) {
        this.ref_Repmodel = ref_Repmodel;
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
