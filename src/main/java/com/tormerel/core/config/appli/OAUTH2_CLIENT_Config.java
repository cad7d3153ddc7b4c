/*
 * Maps an OAUTH2_CLIENT XML element onto three string attributes: client id, client secret and
 * scope. JAXB field access means the annotated fields, not the accessors, carry the data. The
 * accessors are plain and add nothing to BundleConfigParameter beyond these values.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "OAUTH2_CLIENT")
public class OAUTH2_CLIENT_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442l;

	
	/**
	 * The getters apply no default, so a value the XML leaves out comes back as null.
	 */
	@XmlAttribute(name = "client_id", required = true)
	protected String client_Id;

	@XmlAttribute(name = "client_secret", required = true)
	protected String client_Secret;
	
	@XmlAttribute(name = "scope", required = true)
	protected String scope;

	
	public String getClient_Id() {
		return client_Id;
	}

	public void setClient_Id(String client_Id) {
		this.client_Id = client_Id;
	}

	public String getClient_Secret() {
		return client_Secret;
	}

	public void setClient_Secret(String client_Secret) {
		this.client_Secret = client_Secret;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

}
