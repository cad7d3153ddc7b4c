package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.config.LanguageAdapter;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.i18n.ELanguage;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "locales" })
@XmlRootElement(name = "LOCALIZATION")
public class LOCALIZATION_Config extends BundleConfigParameter implements Serializable {
	// The serialization id is shared by every config class here; changing fields without bumping
	// it lets stale serialized instances load with missing values.
	private static final long serialVersionUID = 44442L;

	// Marked required, so the schema expects at least one LOCALE element, but an empty document
	// still yields an empty list rather than null.
	@XmlElement(name = "LOCALE", required = true)
	protected List<LOCALE_Config> locales = new FixedList<LOCALE_Config>();
	// Absent attribute leaves this null; callers should read it through getDefault_Language, which
	// substitutes English.
	@XmlAttribute(name = "default_language")
	@XmlJavaTypeAdapter(LanguageAdapter.class)
	protected ELanguage default_Language;
	// Kept as a Boolean so an omitted attribute stays null and is not written back out as false.
	@XmlAttribute(name = "language_enforce")
	protected Boolean language_Enforce;

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the locales property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the locales property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getLOCALES().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link LOCALE_Config }
	 * 
	 * 
	 */

	public List<LOCALE_Config> getLOCALES() {
		// Deserialization or a subclass can leave the field null; recreating it keeps the getter
		// from ever returning null.
		if (locales == null) {
			locales = new FixedList<LOCALE_Config>();
		}
		return this.locales;
	}

	/**
	 * Gets the value of the default_language property.
	 * 
	 * @return possible object is {@link ELanguage }
	 * 
	 */
	public ELanguage getDefault_Language() {
		// Null means the attribute was missing; the fallback is parsed through the same adapter
		// used for the XML attribute, so "en" must be a code it accepts.
		if (default_Language == null) {
			return new LanguageAdapter().parseLanguage("en");
		} else {
			return default_Language;
		}
	}

	/**
	 * Sets the value of the default_language property.
	 * 
	 * @param value
	 *            allowed object is {@link ELanguage }
	 * 
	 */
	public void setDefault_Language(ELanguage value) {
		this.default_Language = value;
	}

	/**
	 * @return the language_Enforce
	 */
	public boolean isLanguage_Enforce() {
		// Null means the attribute was omitted, and that is treated as not enforcing the language.
		if (language_Enforce == null) {
			return false;
		} else {
			return language_Enforce;
		}
	}

	/**
	 * @param language_Enforce
	 *            the language_Enforce to set
	 */
	public void setLanguage_Enforce(Boolean language_Enforce) {
		this.language_Enforce = language_Enforce;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}
}
