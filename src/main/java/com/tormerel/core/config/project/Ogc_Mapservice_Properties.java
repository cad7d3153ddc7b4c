package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ogc_mapservice_properties complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ogc_mapservice_properties">
 *   &lt;complexContent>
 *     &lt;extension base="{}projectConfigParameter">
 *       &lt;attribute name="getfeatureinfo_format" type="{}get_feature_info_format_list" default="XML" />
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" default="WebOffice Basic" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ogc_mapservice_properties")
public class Ogc_Mapservice_Properties
    extends ProjectConfigParameter
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    /**
     * Left null when the attribute is absent; the getter turns that into XML.
     */
    @XmlAttribute(name = "getfeatureinfo_format")
    protected Get_Feature_Info_Format_List getfeatureinfo_Format;
    /**
     * Static, so JAXB ignores it and the lic attribute is neither read nor written.
     */
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the getfeatureinfo_Format property.
     * 
     * @return
     *     possible object is
     *     {@link Get_Feature_Info_Format_List }
     *     
     */
    public Get_Feature_Info_Format_List getGetfeatureinfo_Format() {
        // An absent getfeatureinfo_format reads as XML, the schema default, so callers never see
        // null from the getter.
        if (getfeatureinfo_Format == null) {
            return Get_Feature_Info_Format_List.XML;
        } else {
            return getfeatureinfo_Format;
        }
    }

    /**
     * Sets the value of the getfeatureinfo_Format property.
     * 
     * @param value
     *     allowed object is
     *     {@link Get_Feature_Info_Format_List }
     *     
     */
    public void setGetfeatureinfo_Format(Get_Feature_Info_Format_List value) {
        this.getfeatureinfo_Format = value;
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
