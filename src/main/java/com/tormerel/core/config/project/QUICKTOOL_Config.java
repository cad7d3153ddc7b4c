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
 * Carries one quicktool entry; the alias element and the javascript_path attribute are both
 * required by the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "quicktool_Alias" })
@XmlRootElement(name = "QUICKTOOL")
public class QUICKTOOL_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;
	@XmlElement(name = "quicktool_alias", required = true)
	protected Quicktool_Alias_Config quicktool_Alias;
	// Required in the schema, but it remains null after unmarshalling if the attribute is missing
	// and validation is off.
	@XmlAttribute(name = "javascript_path", required = true)
	protected String javascript_Path;
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	// Declared static final, so JAXB field binding skips it and the value is fixed per class
	// rather than read from XML.
	@XmlAttribute(name = "lic")
	public static final String LIC= "WebOffice Basic";

	/**
	 * Gets the value of the QuicktoolAlias property.
	 * 
	 * @return possible object is {@link Quicktool_Alias_Config }
	 * 
	 */
	public Quicktool_Alias_Config getQuicktool_Alias() {
		return quicktool_Alias;
	}

	/**
	 * Sets the value of the QuicktoolAlias property.
	 * 
	 * @param value
	 *            allowed object is {@link Quicktool_Alias_Config }
	 * 
	 */
	public void setQuicktool_Alias(Quicktool_Alias_Config value) {
		this.quicktool_Alias= value;
	}

	/**
	 * Gets the value of the JavascriptPath property.
	 * 
	 * @return possible object is {@link String}
	 * 
	 */
	public String getJavascript_Path() {
		return javascript_Path;
	}

	/**
	 * Sets the value of the JavascriptPath property.
	 * 
	 * @param value
	 *            allowed object is {@link String}
	 * 
	 */
	public void setJavascript_Path(String value) {
		this.javascript_Path= value;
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
		this.rowID= value;
	}

}
