package com.tormerel.core.connectivity.tibco;

import com.tormerel.core.connectivity.TibcoComponent;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Like Variants, this class binds its fields directly, so each XmlAttribute name fixes the XML
 * form no matter what the field is called.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Xslparameters
    extends TibcoComponent
{

    /**
     * The field names use a capital R, but the XML attributes are all lowercase, jsx_rowbg1 and
     * jsx_rowbg2, and JAXB goes by the annotation.
     */
    @XmlAttribute(name = "jsx_rowbg1")
    protected String jsx_Rowbg1;
    @XmlAttribute(name = "jsx_rowbg2")
    protected String jsx_Rowbg2;
    @XmlAttribute(name = "jsxshallowfrom")
    protected String jsxshallowfrom;
    @XmlAttribute(name = "jsxsortpath")
    protected String jsxsortpath;

    /**
     * Gets the value of the jsx_Rowbg1 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsx_Rowbg1() {
        return jsx_Rowbg1;
    }

    /**
     * Sets the value of the jsx_Rowbg1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsx_Rowbg1(String value) {
        // Any string is stored as given, and null makes the attribute disappear from the written
        // XML.
        this.jsx_Rowbg1 = value;
    }

    /**
     * Gets the value of the jsx_Rowbg2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsx_Rowbg2() {
        return jsx_Rowbg2;
    }

    /**
     * Sets the value of the jsx_Rowbg2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsx_Rowbg2(String value) {
        this.jsx_Rowbg2 = value;
    }

    /**
     * Gets the value of the jsxshallowfrom property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxshallowfrom() {
        return jsxshallowfrom;
    }

    /**
     * Sets the value of the jsxshallowfrom property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxshallowfrom(String value) {
        this.jsxshallowfrom = value;
    }

    /**
     * Gets the value of the jsxsortpath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJsxsortpath() {
        return jsxsortpath;
    }

    /**
     * Sets the value of the jsxsortpath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJsxsortpath(String value) {
        this.jsxsortpath = value;
    }

}
