package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.config.EncryptedAdminAdapter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Bound to the TRUSTSTORE_WEBOFFICE element. The path and pwd attributes have no defaults, so
 * either one may be null when it is absent from the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TRUSTSTORE_WEBOFFICE")
public class TRUSTSTORE_WEBOFFICE_Config extends BundleConfigParameter implements Serializable
{
    private static final long serialVersionUID = 44442L;

    @XmlAttribute(name = "path")
    protected String path;
    /**
     * The adapter converts the value between its XML form and this field on both read and write.
     * The field therefore holds the adapted value, while the XML holds the form the adapter
     * produces.
     */
    @XmlAttribute(name = "pwd")
    @XmlJavaTypeAdapter(EncryptedAdminAdapter.class)
    protected String pwd;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the path property.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getPath()
    {
        return path;
    }

    /**
     * Sets the value of the path property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setPath(String value)
    {
        this.path = value;
    }

    /**
     * Gets the value of the pwd property.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getPwd()
    {
        // Returns the field as it stands, which means the value after the adapter has run. The
        // result may be null.
        return pwd;
    }

    /**
     * Sets the value of the pwd property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setPwd(String value)
    {
        this.pwd = value;
    }

    public Long getRowID()
    {
        return rowID;
    }

    public void setRowID(Long value)
    {
        this.rowID = value;
    }

} // class TRUSTSTORE_WEBOFFICE_Config
