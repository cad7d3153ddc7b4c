package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.config.LanguageAdapter;
import com.tormerel.core.util.i18n.ELanguage;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * One language entry, with optional language-specific synonyms, nested under FTS_LANGUAGES.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "fts_SYNONYMS" })
@XmlRootElement(name = "FTS_LANGUAGE")
public class FTS_LANGUAGE_Config extends BundleConfigParameter implements Serializable {

	private final static long serialVersionUID = 44442L;

	@XmlElement(name = "FTS_SYNONYMS")
	protected FTS_SYNONYMS_Config fts_SYNONYMS;
	// phonetic_locale is required here and has no getter default, unlike in FTS_INDEX_Config; if
	// it is missing and validation is off, the getter returns null.
	@XmlAttribute(name = "phonetic_locale", required = true)
	@XmlJavaTypeAdapter(LanguageAdapter.class)
	protected ELanguage phonetic_Locale;
	// There is no fallback here, so a null alignment is passed on to callers, who must decide
	// whether to use the index-wide default.
	@XmlAttribute(name = "phonetic_alignment")
	protected String phonetic_Alignment;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the fTS_SYNONYMS property.
	 * 
	 * @return possible object is {@link FTS_SYNONYMS_Config }
	 * 
	 */
	public FTS_SYNONYMS_Config getFTS_SYNONYMS() {
		return fts_SYNONYMS;
	}

	/**
	 * Sets the value of the fTS_SYNONYMS property.
	 * 
	 * @param value
	 *            allowed object is {@link FTS_SYNONYMS_Config }
	 * 
	 */
	public void setFTS_SYNONYMS(FTS_SYNONYMS_Config value) {
		this.fts_SYNONYMS = value;
	}

	/**
	 * Gets the value of the phonetic_Locale property.
	 * 
	 * @return possible object is {@link ELanguage }
	 * 
	 */
	public ELanguage getPhonetic_Locale() {
		// This may return null, because this class applies no default.
		return phonetic_Locale;
	}

	/**
	 * Sets the value of the phonetic_Locale property.
	 * 
	 * @param value
	 *            allowed object is {@link ELanguage }
	 * 
	 */
	public void setPhonetic_Locale(ELanguage value) {
		this.phonetic_Locale = value;
	}

	/**
	 * Gets the value of the phonetic_Alignment property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPhonetic_Alignment() {
		return phonetic_Alignment;
	}

	/**
	 * Sets the value of the phonetic_Alignment property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPhonetic_Alignment(String value) {
		this.phonetic_Alignment = value;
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
