package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * There is no XmlRootElement, so this type appears only as a child of another element.
 */
@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name = "")
public class APPLICATION_INTEGRATION extends BundleConfigParameter implements Serializable {

	private static final long SERIAL_VERSION = 44442L;
	@XmlAttribute(name = "html_target")
	protected String html_Target;
	@XmlAttribute(name = "dynamic_target")
	protected Boolean dynamic_Target;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the html_Target property, "to_weboffice" when unset.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getHtml_Target() {
		// An absent html_target reads as "to_weboffice". The field itself stays null, so it is not
		// written back out.
		if (this.html_Target == null) {
			return "to_weboffice";
		} else {
			return this.html_Target;
		}
	}

	/**
	 * Sets the value of the html_Target property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setHtml_Target(String value) {
		this.html_Target = value;
	}

	/**
	 * Gets the value of the dynamic_Target property, false when unset.
	 *
	 */
	public boolean isDynamic_Target() {
		// The nullable Boolean keeps "absent" apart from "false" when writing, while readers get
		// plain false.
		return this.dynamic_Target == null ? false : this.dynamic_Target.booleanValue();
	}

	/**
	 * Sets the value of the dynamic_Target property.
	 *
	 * @param value
	 *            allowed object is {@link Boolean }
	 *
	 */
	public void setDynamic_Target(Boolean value) {
		this.dynamic_Target = value;
	}

	/**
	 * Gets the value of the rowID property.
	 *
	 * @return possible object is {@link Long }
	 *
	 */
	public Long getRowID() {
		return this.rowID;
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
