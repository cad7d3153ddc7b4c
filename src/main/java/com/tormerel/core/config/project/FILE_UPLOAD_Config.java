package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This element contains data about the up-and download service.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="save_path" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="quota" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" />
 *       &lt;attribute name="filetypes" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" fixed="WebOffice Advanced" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "FILE_UPLOAD")
public class FILE_UPLOAD_Config extends ProjectConfigParameter implements Serializable{
	
    /**
     * Shared serialVersionUID; update it together with any change to the fields.
     */
    private static final long serialVersionUID = 44441L;
    
    @XmlAttribute(name = "save_path", required = true)
    protected String save_Path;
    /**
     * Kept nullable so an unset quota can be told apart from an explicit one; the getter fills in
     * the default.
     */
    @XmlAttribute(name = "quota")
    protected BigInteger quota;
    @XmlAttribute(name = "filetypes")
    protected String filetypes;
    /**
     * A static constant; JAXB does not bind static fields under field access, so the license text
     * never comes from the file.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Advanced";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the savePath property.
     * 
     * @return 
     *     possible object is {@link String }
     *     
     */
    public String getSave_Path() {
        return save_Path;
    }

    /**
     * Sets the value of the savePath property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setSave_Path(String value) {
        this.save_Path = value;
    }

    /**
     * Gets the value of the quota property.
     * 
     * @return 
     *     possible object is {@link BigInteger }
     *     
     */
    public BigInteger getQuota() {
        // An absent quota reads as 1024, but the field stays null, so marshalling writes no quota
        // attribute back.
        if(quota == null){
        	// A new BigInteger is built on each call, so compare the result with equals, not ==.
        	return new BigInteger("1024");
        }
        
        return quota;
    }

    /**
     * Sets the value of the quota property.
     * 
     * @param value
     *     allowed object is {@link BigInteger }
     *     
     */
    public void setQuota(BigInteger value) {
        this.quota = value;
    }

    /**
     * Gets the value of the filetypes property.
     * 
     * @return 
     *     possible object is {@link String }
     *     
     */
    public String getFiletypes() {
    	// An absent attribute yields the built-in list of extensions separated by "|", for example
    	// "jpg|jpeg|png"; setting an empty string overrides it with no extensions.
    	if(filetypes == null){
    		return "jpg|jpeg|png|gif|tiff|tif|doc|docx|rtf|csv|xls|xlsx|pdf|gpx|dwg|zip|rar";
    	}
    	
        return filetypes;
    }

    /**
     * Sets the value of the filetypes property.
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setFiletypes(String value) {
        this.filetypes = value;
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
