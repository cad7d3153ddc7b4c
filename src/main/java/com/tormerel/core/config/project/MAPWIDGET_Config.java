package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Die Konfigurations-Datei beinhaltet alle Definitionen, welche das Verhalten des Mapwidgets und die Funktion der gesamten Applikation steuern.
 * 
 * <p>Java class for anonymous complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="PROJECTIONLIST" type="{}projectionlist" minOccurs="0"/&gt;
 *         &lt;element ref="{}MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" default="WebOffice Basic" /&gt;
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "projectionlist",
    "mapwidget_WEB_INTEGRATION_CUSTOMTOOLS"
})
@XmlRootElement(name = "MAPWIDGET")
public class MAPWIDGET_Config extends ProjectConfigParameter
    implements Serializable
{

    private static final long serialVersionUID = 44441L;

    // The propOrder fixes PROJECTIONLIST before MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS when
    // marshalling. Both are optional, so either getter can return null.
    @XmlElement(name = "PROJECTIONLIST")
    protected PROJECTIONLIST_Config projectionlist;
    @XmlElement(name = "MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS")
    protected MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config mapwidget_WEB_INTEGRATION_CUSTOMTOOLS;
    // Because this is static final, lic is not written by FIELD access, even though the schema
    // declares a default for it.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    // RowID has no default and can be null when the attribute is absent.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the projectionlist property.
     * 
     * @return
     *     possible object is
     *     {@link PROJECTIONLIST_Config }
     *     
     */
    public PROJECTIONLIST_Config getPROJECTIONLIST() {
        return projectionlist;
    }

    /**
     * Sets the value of the projectionlist property.
     * 
     * @param value
     *     allowed object is
     *     {@link PROJECTIONLIST_Config }
     *     
     */
    public void setPROJECTIONLIST(PROJECTIONLIST_Config value) {
        this.projectionlist = value;
    }

    /**
     * Gets the value of the mapwidget_WEB_INTEGRATION_CUSTOMTOOLS property.
     * 
     * @return
     *     possible object is
     *     {@link MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config }
     *     
     */
    public MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config getMAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS() {
        return mapwidget_WEB_INTEGRATION_CUSTOMTOOLS;
    }

    /**
     * Sets the value of the mapwidget_WEB_INTEGRATION_CUSTOMTOOLS property.
     * 
     * @param value
     *     allowed object is
     *     {@link MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config }
     *     
     */
    public void setMAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS(MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config value) {
        this.mapwidget_WEB_INTEGRATION_CUSTOMTOOLS = value;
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
