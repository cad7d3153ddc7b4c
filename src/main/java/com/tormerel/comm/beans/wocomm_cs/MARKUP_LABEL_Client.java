/*
 * Wraps up to one MARKUP_ELEMENT, one MARKUP_IMAGE and one MARKUP_TEXT child for a MARKUP_LABEL
 * element. JAXB writes them in that order straight from the fields, and any child left null is
 * omitted from the XML.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MARKUP_LABEL} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markup_label_client", propOrder = {"markup_ELEMENT", "markup_IMAGE", "markup_TEXT"})
@XmlRootElement(name = "MARKUP_LABEL")
public class MARKUP_LABEL_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Each child is a single object, not a list, so a label carries at most one of each kind;
	// setting one again replaces the previous child.
	@XmlElement(name = "MARKUP_ELEMENT")
	protected MARKUP_ELEMENT_Client markup_ELEMENT;
	@XmlElement(name = "MARKUP_IMAGE")
	protected MARKUP_IMAGE_Client markup_IMAGE;
	@XmlElement(name = "MARKUP_TEXT")
	protected MARKUP_TEXT_Client markup_TEXT;

	public MARKUP_ELEMENT_Client getMARKUP_ELEMENT() {
		return markup_ELEMENT;
	}

	public void setMARKUP_ELEMENT(MARKUP_ELEMENT_Client value) {
		this.markup_ELEMENT = value;
	}

	public MARKUP_IMAGE_Client getMARKUP_IMAGE() {
		return markup_IMAGE;
	}

	public void setMARKUP_IMAGE(MARKUP_IMAGE_Client value) {
		this.markup_IMAGE = value;
	}

	public MARKUP_TEXT_Client getMARKUP_TEXT() {
		return markup_TEXT;
	}

	public void setMARKUP_TEXT(MARKUP_TEXT_Client value) {
		this.markup_TEXT = value;
	}
}
