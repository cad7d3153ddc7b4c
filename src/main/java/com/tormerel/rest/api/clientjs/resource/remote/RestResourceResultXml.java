/*
 * Wraps an already serialized XML string as a REST result whose format is always XML; the entity
 * supplier returns the string unchanged and toString leaves it out.
 */
package com.tormerel.rest.api.clientjs.resource.remote;

import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;
import com.tormerel.rest.api.clientjs.resource.IEntitySupplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceResultXml extends ARestResourceResult {
	private final String xml;
	
	public RestResourceResultXml(String xml) {
		// The format is fixed here rather than passed in, so this constructor gives no way to pick
		// another one.
		super(ERestResponseFormat.XML);
		this.xml = xml;
	}

	@Override
	public IEntitySupplier getEntitySupplier() {
		return this::getXml;
	}
	
	private String getXml() {
		return this.xml;
	}
	
	@Override
	public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        return builder.toString();
	}
}
