package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "AUTHENTICATION_UM")
public class AUTHENTICATION_UM_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442L;
	
    /**
     * All attributes here are optional and have no getter defaults.
     */
    @XmlAttribute(name = "secure_url")
    protected String secure_Url;
    @XmlAttribute(name = "anonymous_login")
    protected String anonymous_Login;
    @XmlAttribute(name = "new_user_change_pw")
    protected Boolean new_User_Change_Pw;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Ruft den Wert der secure_Url-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSecure_Url() {
        return secure_Url;
    }

    /**
     * Legt den Wert der secure_Url-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSecure_Url(String value) {
        this.secure_Url = value;
    }

    /**
     * Ruft den Wert der anonymous_Login-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAnonymous_Login() {
        return anonymous_Login;
    }

    /**
     * Legt den Wert der anonymous_Login-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAnonymous_Login(String value) {
        this.anonymous_Login = value;
    }

    /**
     * Ruft den Wert der new_User_Change_Pw-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isNew_User_Change_Pw() {
        return new_User_Change_Pw;
    }

    /**
     * Legt den Wert der new_User_Change_Pw-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNew_User_Change_Pw(Boolean value) {
        this.new_User_Change_Pw = value;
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
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
