package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Maps the VALIDATION_INFO element with field access, so JAXB reads and writes the fields directly
 * and the accessors below are not used for binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "VALIDATION_INFO" )
public class VALIDATION_INFO_Config extends ProjectConfigParameter implements Serializable
{
    /**
     * Shared value across these config classes; changing it breaks Java deserialization of
     * previously serialized instances.
     */
    private static final long serialVersionUID = 44441l;
    
    /**
     * validation severity
     */
    @XmlAttribute(name = "severity", required = true)
    protected Severity_List severity;
    
    /**
     * validation info
     */
    @XmlAttribute(name = "info", required = true)
    protected String info;
    
    /**
     * Name of Reference
     */
    @XmlAttribute(name = "reference", required = true)
    protected String reference;
    
    /**
     * DateTime-info of last saving date/time of data
     */
    @XmlAttribute(name = "save_time", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar save_Time;
    
    /**
     * Row Id
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;


    /**
     * Gets the value of the severity property.
     * 
     * @return possible object is {@link Severity_List }
     * 
     */
    public Severity_List getSeverity()
    {
        // Null when the required severity attribute was absent and the unmarshaller did not reject
        // the document.
        return severity;
    }
    
    /**
     * Sets the value of the severity property.
     * 
     * @param value
     *            allowed object is {@link Severity_List }
     */
    public void setSeverity(Severity_List value)
    {
        this.severity = value;
    }
    
    /**
     * Gets the value of the info property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getInfo()
    {
        return info;
    }
    
    /**
     * Sets the value of the info property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setInfo(String value)
    {
        this.info = value;
    }
    
    /**
     * Gets the value of the reference property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getReference()
    {
        return reference;
    }
    
    /**
     * Sets the value of the reference property.
     * 
     * @param value
     *            allowed object is {@link String }
     */
    public void setReference(String value)
    {
        this.reference = value;
    }
    
    /**
     * Gets the value of the save_time property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getSave_Time()
    {
        // Returned as stored, not copied, so changing the returned calendar changes this object.
        return save_Time;
    }
    
    /**
     * Sets the value of the save_time property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setSave_Time(XMLGregorianCalendar value)
    {
        // The instance is kept as given, so later changes by the caller show through here.
        this.save_Time = value;
    }
    
    /**
     * Gets the value of the rowID property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getRowID()
    {
        // Null means no RowID attribute; it is the only optional attribute in this element.
        return rowID;
    }
    
    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setRowID(Long value)
    {
        this.rowID = value;
    }
    
}
