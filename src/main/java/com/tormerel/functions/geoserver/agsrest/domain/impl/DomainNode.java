/*
 * Cursor node for one distinct value of a subtype domain: its identifier, evaluate result and
 * string form are all that value, and DomainValueTree fills in the owning field and the subtype
 * codes where the value occurs.
 */
package com.tormerel.functions.geoserver.agsrest.domain.impl;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.ListCopier;
import com.tormerel.functions.geoserver.agsrest.domain.DomainOwner;

import java.util.List;

public class DomainNode implements ValueSource {

	private final String code;
	private DomainOwner domainRef;
	private List<String> codeList;

	DomainNode(String code) {
		this.code = code;
	}

	public DomainOwner getDomain() {
		return domainRef;
	}

	void setDomain(DomainOwner domain) {
		this.domainRef = domain;
	}

	List<String> getCodes() {
		return ListCopier.copyOf(codeList);
	}

	void setCodes(List<String> codes) {
		this.codeList = ListCopier.copyOf(codes);
	}

	@Override
	public String getIdentifier() {
		return code;
	}

	@Override
	public Object evaluate(DataColumn onBean) {
		// The bean argument is ignored.
		return code;
	}

	@Override
	public String toString() {
		return code;
	}
}
