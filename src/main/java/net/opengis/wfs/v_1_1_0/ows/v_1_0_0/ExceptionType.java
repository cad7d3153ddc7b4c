/*
 * Holds one reported exception: the exceptionCode attribute and zero or more ExceptionText lines,
 * in document order.
 */
package net.opengis.wfs.v_1_1_0.ows.v_1_0_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An exception with its code and texts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExceptionType", propOrder = {"exceptionTexts"})
public class ExceptionType implements WFSConfigElement {

	// Each repeated ExceptionText element becomes one string entry; the list stays null until it
	// is first read or unmarshalled.
	@XmlElement(name = "ExceptionText")
	protected List<String> exceptionTexts;

	// This field is null when the attribute is absent.
	@XmlAttribute(name = "exceptionCode")
	protected String exceptionCode;

	// Creates the list lazily and never returns null.
	public List<String> getExceptionTexts() {
		if (exceptionTexts == null) {
			exceptionTexts = new ArrayList<String>();
		}
		return this.exceptionTexts;
	}

	public String getExceptionCode() {
		return exceptionCode;
	}
}
