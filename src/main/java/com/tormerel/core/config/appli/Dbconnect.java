package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.config.EncryptedUmdbAdapter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binds the fields directly, so the getters and setters are not used while reading or writing
 * XML and any defaulting in them never reaches the stored attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dbconnect")
@XmlSeeAlso(DBCONNECT_WRITE_Config.class)
public class Dbconnect extends BundleConfigParameter implements Serializable {

	/**
	 * Every class in this package uses the same serialVersionUID; change it only together with any
	 * stored serialized instances.
	 */
	private final static long serialVersionUID = 44442L;

	/**
	 * The url attribute is required by the binding, so a document without it fails schema
	 * validation when validation is enabled.
	 */
	@XmlAttribute(name = "url", required = true)
	protected String url;
	@XmlAttribute(name = "usrname")
	protected String usrname;

	/**
	 * The password passes through EncryptedUmdbAdapter, so the field holds the adapted value and
	 * the XML holds the encrypted form.
	 */
	@XmlAttribute(name = "pwd")
	@XmlJavaTypeAdapter(EncryptedUmdbAdapter.class)
	protected String pwd;
	@XmlAttribute(name = "oracle_schema")
	protected String oracle_Schema;
	/**
	 * RowID is optional and stays null when the attribute is absent.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the url property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Sets the value of the url property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUrl(String value) {
		this.url = value;
	}

	/**
	 * Gets the value of the usrname property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUsrname() {
		return usrname;
	}

	/**
	 * Sets the value of the usrname property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUsrname(String value) {
		this.usrname = value;
	}

	/**
	 * Gets the value of the pwd property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPwd() {
		return pwd;
	}

	/**
	 * Sets the value of the pwd property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPwd(String value) {
		this.pwd = value;
	}

	/**
	 * Gets the value of the oracle_Schema property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOracle_Schema() {
		return oracle_Schema;
	}

	/**
	 * Sets the value of the oracle_Schema property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOracle_Schema(String value) {
		this.oracle_Schema = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
