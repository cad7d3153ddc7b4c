package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für tool_ut_server_addressquery_ complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_ut_server_addressquery_")
@XmlRootElement(name = "TOOL_UT_SERVER_ADDRESSQUERY")
public class TOOL_UT_SERVER_ADDRESSQUERY_Config
    extends Tool_Baral_
    implements Serializable
{

    /**
     * Same serialVersionUID as the other tool config classes here.
     */
    private final static long serialVersionUID = 44441L;
    @XmlAttribute(name = "externappurl")
    protected String externappurl;
    @XmlAttribute(name = "javascript_function")
    protected String javascript_Function;

    /**
     * Ruft den Wert der externappurl-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternappurl() {
        // When absent, the tool URL defaults to a javascript: pseudo-URL naming the client
        // handler, ut_server_addressquery.
        if (externappurl == null) {
            return "javascript:ut_server_addressquery";
        } else {
            return externappurl;
        }
    }

    /**
     * Legt den Wert der externappurl-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternappurl(String value) {
        this.externappurl = value;
    }

    /**
     * Ruft den Wert der javascript_Function-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJavascript_Function() {
        // callFromWO is the shared default for every tool in this family; only null triggers it,
        // and an empty attribute stays empty.
        if (javascript_Function == null) {
            return "callFromWO";
        } else {
            return javascript_Function;
        }
    }

    /**
     * Legt den Wert der javascript_Function-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJavascript_Function(String value) {
        this.javascript_Function = value;
    }

}
