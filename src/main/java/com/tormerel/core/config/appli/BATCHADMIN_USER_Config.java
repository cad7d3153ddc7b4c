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
 * pwd is optional here and encrypted by EncryptedAdminAdapter, a different adapter from the OAuth
 * one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "BATCHADMIN_USER")
public class BATCHADMIN_USER_Config extends BundleConfigParameter implements Serializable {

	
		private static final long serialVersionUID = 44442L;
	
	@XmlAttribute(name = "pwd")
		@XmlJavaTypeAdapter(EncryptedAdminAdapter.class)
		protected String pwd;
		    @XmlAttribute(name = "allow_get_project_status_without_login")
		    protected Boolean allow_Get_Project_Status_Without_Login;
		    @XmlAttribute(name = "RowID")
		    protected Long rowID;

		    /**
		     * Ruft den Wert der pwd-Eigenschaft ab.
		     * 
		     * @return
		     *     possible object is
		     *     {@link String }
		     *     
		     */
		    public String getPwd() {
		        return pwd;
		    }

		    /**
		     * Legt den Wert der pwd-Eigenschaft fest.
		     * 
		     * @param value
		     *     allowed object is
		     *     {@link String }
		     *     
		     */
		    public void setPwd(String value) {
		        this.pwd = value;
		    }

		    /**
		     * Ruft den Wert der allow_Get_Project_Status_Without_Login-Eigenschaft ab.
		     * 
		     * @return
		     *     possible object is
		     *     {@link Boolean }
		     *     
		     */
		    public boolean isAllow_Get_Project_Status_Without_Login() {
		    	if (this.allow_Get_Project_Status_Without_Login == null) {
					return false;
				}
		        return allow_Get_Project_Status_Without_Login;
		    }

		    /**
		     * Legt den Wert der allow_Get_Project_Status_Without_Login-Eigenschaft fest.
		     * 
		     * @param value
		     *     allowed object is
		     *     {@link Boolean }
		     *     
		     */
		    public void setAllow_Get_Project_Status_Without_Login(Boolean value) {
		        this.allow_Get_Project_Status_Without_Login = value;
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
