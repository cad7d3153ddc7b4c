package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Every attribute is optional; the Boolean getters map a missing value to false, so each login
 * feature is off until switched on in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "USERMANAGEMENT_LOGIN")
public class USERMANAGEMENT_LOGIN_Config extends BundleConfigParameter implements Serializable {

    private static final long serialVersionUID = 44442L;

    @XmlAttribute(name = "enable_um_account_self_signup")
    protected Boolean enable_Um_Account_Self_Signup;
    @XmlAttribute(name = "um_account_self_signup_url")
    protected String um_Account_Self_Signup_Url;
    @XmlAttribute(name = "enable_um_password_reset")
    protected Boolean enable_Um_Password_Reset;
    @XmlAttribute(name = "um_password_reset_url")
    protected String um_Password_Reset_Url;
    @XmlAttribute(name = "enable_terms_of_use")
    protected Boolean enable_Terms_Of_Use;
    @XmlAttribute(name = "terms_of_use_url")
    protected String terms_Of_Use_Url;
    @XmlAttribute(name = "inline_terms_of_use")
    protected Boolean inline_Terms_Of_Use;
    /**
     * The terms_of_use_date getter has no default and may return null, so callers must not unbox
     * it blindly.
     */
    @XmlAttribute(name = "terms_of_use_date")
    protected Long terms_Of_Use_Date;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the enable_Um_Account_Self_Signup property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isEnable_Um_Account_Self_Signup() {
        if (enable_Um_Account_Self_Signup == null) {
            return false;
        } else {
            return enable_Um_Account_Self_Signup;
        }
    }

    /**
     * Sets the value of the enable_Um_Account_Self_Signup property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setEnable_Um_Account_Self_Signup(Boolean value) {
        this.enable_Um_Account_Self_Signup = value;
    }

    /**
     * Gets the value of the um_Account_Self_Signup_Url property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUm_Account_Self_Signup_Url() {
        if (um_Account_Self_Signup_Url == null) {
            return "https://<hostname>/<UserManagementAdminWeb>/Registration.aspx";
        } else {
            return um_Account_Self_Signup_Url;
        }
    }

    /**
     * Sets the value of the um_Account_Self_Signup_Url property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUm_Account_Self_Signup_Url(String value) {
        this.um_Account_Self_Signup_Url = value;
    }

    /**
     * Gets the value of the enable_Um_Password_Reset property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isEnable_Um_Password_Reset() {
        if (enable_Um_Password_Reset == null) {
            return false;
        } else {
            return enable_Um_Password_Reset;
        }
    }

    /**
     * Sets the value of the enable_Um_Password_Reset property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setEnable_Um_Password_Reset(Boolean value) {
        this.enable_Um_Password_Reset = value;
    }

    /**
     * Gets the value of the um_Password_Reset_Url property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUm_Password_Reset_Url() {
        if (um_Password_Reset_Url == null) {
            return "https://<hostname>/<UserManagementAdminWeb>/RegistrationReset.aspx";
        } else {
            return um_Password_Reset_Url;
        }
    }

    /**
     * Sets the value of the um_Password_Reset_Url property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUm_Password_Reset_Url(String value) {
        this.um_Password_Reset_Url = value;
    }

    /**
     * Gets the value of the enable_Terms_Of_Use property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isEnable_Terms_Of_Use() {
        if (enable_Terms_Of_Use == null) {
            return false;
        } else {
            return enable_Terms_Of_Use;
        }
    }

    /**
     * Sets the value of the enable_Terms_Of_Use property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setEnable_Terms_Of_Use(Boolean value) {
        this.enable_Terms_Of_Use = value;
    }

    /**
     * Gets the value of the terms_Of_Use_Url property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTerms_Of_Use_Url() {
        if (terms_Of_Use_Url == null) {
            return "";
        } else {
            return terms_Of_Use_Url;
        }
    }

    /**
     * Sets the value of the terms_Of_Use_Url property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTerms_Of_Use_Url(String value) {
        this.terms_Of_Use_Url = value;
    }

    /**
     * Gets the value of the inline_Terms_Of_Use property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isInline_Terms_Of_Use() {
        if (inline_Terms_Of_Use == null) {
            return false;
        } else {
            return inline_Terms_Of_Use;
        }
    }

    /**
     * Sets the value of the inline_Terms_Of_Use property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setInline_Terms_Of_Use(Boolean value) {
        this.inline_Terms_Of_Use = value;
    }

    /**
     * Gets the value of the terms_Of_Use_Date property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getTerms_Of_Use_Date() {
        return terms_Of_Use_Date;
    }

    /**
     * Sets the value of the terms_Of_Use_Date property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTerms_Of_Use_Date(Long value) {
        this.terms_Of_Use_Date = value;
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
