/*
 * Wraps a list of Subdomain beans so that JAXB writes each entry as a repeated Subdomain child
 * element, in list order; callers fill it by adding to the list that the lazy getter returns.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subdomains", propOrder = {"subdomains"})
public class Subdomains implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Subdomain")
	protected List<Subdomain> subdomains;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Subdomain> getSUBDOMAINS() {
		// A null field, as on a fresh instance, is replaced once by an empty ArrayList, so every
		// later call returns that same list.
		if (subdomains == null) {
			subdomains = new ArrayList<>();
		}
		return this.subdomains;
	}
}
