package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Field access binding: JAXB reads and writes these fields directly and does not go through the
 * setters below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "VALIDATION_INFO")
public class VALIDATION_INFO_Config extends BundleConfigParameter implements Serializable {
	private static final long serialVersionUID = 44442L;

    /**
     * Required attributes are enforced only when the unmarshaller validates the input; a built
     * instance may still hold null here.
     */
    @XmlAttribute(name = "severity", required = true)
    protected Severity_List severity;
    @XmlAttribute(name = "info", required = true)
    protected String info;
    @XmlAttribute(name = "reference", required = true)
    protected String reference;
    /**
     * Mapped to xs:dateTime, so the timezone and fraction precision of the XMLGregorianCalendar
     * are kept as written in the XML.
     */
    @XmlAttribute(name = "save_time", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar save_Time;
    /**
     * Optional attribute, so it stays null when the row has not been persisted or the XML omits
     * it.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Ruft den Wert der severity-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Severity_List }
     *     
     */
    public Severity_List getSeverity() {
        return severity;
    }

    /**
     * Legt den Wert der severity-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Severity_List }
     *     
     */
    public void setSeverity(final Severity_List value) {
        this.severity = value;
    }

    /**
     * Ruft den Wert der info-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInfo() {
        return info;
    }

    /**
     * Legt den Wert der info-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInfo(final String value) {
        this.info = value;
    }

    /**
     * Ruft den Wert der reference-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReference() {
        return reference;
    }

    /**
     * Legt den Wert der reference-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReference(final String value) {
        this.reference = value;
    }

    /**
     * Ruft den Wert der save_Time-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getSave_Time() {
        return save_Time;
    }

    /**
     * Legt den Wert der save_Time-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setSave_Time(final XMLGregorianCalendar value) {
        this.save_Time = value;
    }

    /**
     * Ruft den Wert der rowID-Eigenschaft ab.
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
     * Legt den Wert der rowID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(final Long value) {
        this.rowID = value;
    }

}
