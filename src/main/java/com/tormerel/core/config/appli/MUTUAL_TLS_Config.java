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
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "MUTUAL_TLS")
public class MUTUAL_TLS_Config extends BundleConfigParameter implements Serializable {
	private static final long serialVersionUID = 44442L;

	/**
	 * Required by the schema, but nothing in this class checks it, so the getter may return null.
	 */
	@XmlAttribute(name = "path", required = true)
	protected String path;
	/**
	 * EncryptedAdminAdapter converts this attribute whenever it is read from or written to XML.
	 * The field itself is never converted by this class, so setPwd and getPwd pass the stored
	 * value through unchanged.
	 */
	@XmlAttribute(name = "pwd")
	@XmlJavaTypeAdapter(EncryptedAdminAdapter.class)
	protected String pwd;

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the path property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Sets the value of the path property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPath(String value) {
		this.path = value;
	}

	/**
	 * Gets the value of the pwd property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPwd() {
		// Returns whatever form the adapter produced during unmarshalling, with no further
		// processing.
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

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
