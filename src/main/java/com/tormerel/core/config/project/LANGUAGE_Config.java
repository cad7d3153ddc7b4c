package com.tormerel.core.config.project;

import com.tormerel.core.config.LanguageAdapter;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.i18n.ELanguage;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This is the root element LANGUAGE. It carries attributes only, so no propOrder is needed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "LANGUAGE")
public class LANGUAGE_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;

	/**
	 * Gets the value of the language_Id property.
	 * 
	 * @return
	 * 					possible object is {@link ELanguage }
	 * 
	 */
	public ELanguage getLanguage_Id() {
		// No default is applied; this is null if the attribute was missing or the adapter produced
		// no value.
		return language_Id;
	}

	/**
	 * Sets the value of the language_Id property.
	 * 
	 * Object to set language_Id property
	 * 
	 *            allowed object is {@link ELanguage }
	 * 
	 **/
	public void setLanguage_Id(ELanguage language_Id) {
		this.language_Id = language_Id;
	}

	/**
	 * Gets the value of the project_Url property.
	 * 
	 * @return
	 * 					possible object is {@link String }
	 * 
	 */
	public String getProject_Url() {
		return project_Url;
	}

	/**
	 * Sets the value of the project_Url property.
	 * 
	 * Object to set project_Url property
	 * 
	 *            allowed object is {@link String }
	 * 
	 **/
	public void setProject_Url(String project_Url) {
		this.project_Url = project_Url;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return
	 * 					possible object is {@link Long }
	 * 
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * Object to set rowID property
	 * 
	 *            allowed object is {@link Long }
	 * 
	 **/
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

	/**
	 * LanguageAdapter converts between the XML string and ELanguage. Required is only a schema
	 * hint, and JAXB does not enforce it while reading.
	 */
	@XmlAttribute(name = "language_id", required = true)
	@XmlJavaTypeAdapter(value = LanguageAdapter.class)
	protected ELanguage language_Id;
	/**
	 * The URL is kept as a raw string with no defaulting or validation.
	 */
	@XmlAttribute(name = "project_url")
	protected String project_Url;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

}
