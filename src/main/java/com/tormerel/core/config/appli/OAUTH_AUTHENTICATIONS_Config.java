/*
 * Maps an OAUTH_AUTHENTICATIONS element to an ordered list of AUTHENTICATION_OAUTH_2 child configs
 * plus an optional RowID attribute. JAXB fills the list field directly during unmarshalling. There
 * is no setter, so callers reach the children only through the live list the getter returns.
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "authentication_OAUTH_2S" })
@XmlRootElement(name = "OAUTH_AUTHENTICATIONS")
public class OAUTH_AUTHENTICATIONS_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442l;

	@XmlElement(name = "AUTHENTICATION_OAUTH_2", required = true)
	protected List<AUTHENTICATION_OAUTH_2_Config> authentication_OAUTH_2S = new FixedList<AUTHENTICATION_OAUTH_2_Config>();

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	
	public List<AUTHENTICATION_OAUTH_2_Config> getAUTHENTICATION_OAUTH_2S() {
		// Rebuilds an empty FixedList when the field is null, so callers always get a list and
		// changes made to it change this object.
		if (authentication_OAUTH_2S == null) {
			authentication_OAUTH_2S = new FixedList<AUTHENTICATION_OAUTH_2_Config>();
		}
		return authentication_OAUTH_2S;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
