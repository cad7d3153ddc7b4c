package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The list is created eagerly, and the getter recreates it if it has been set to null, so callers
 * always receive a list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "fts_LANGUAGES" })
@XmlRootElement(name = "FTS_LANGUAGES")
public class FTS_LANGUAGES_Config extends BundleConfigParameter implements Serializable {

	private final static long serialVersionUID = 44442L;

	// Each FTS_LANGUAGE child element becomes one entry; there is no setter, so callers modify the
	// returned list in place.
	@XmlElement(name = "FTS_LANGUAGE")
	protected List<FTS_LANGUAGE_Config> fts_LANGUAGES = new FixedList<FTS_LANGUAGE_Config>();
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the fTS_LANGUAGES property.
	 * 
	 */
	public List<FTS_LANGUAGE_Config> getFTS_LANGUAGES() {
		// This guard covers a field left null, since there is no setter and JAXB fills the
		// existing list through the getter-free field access.
		if (fts_LANGUAGES == null) {
			fts_LANGUAGES = new FixedList<FTS_LANGUAGE_Config>();
		}
		return this.fts_LANGUAGES;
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
