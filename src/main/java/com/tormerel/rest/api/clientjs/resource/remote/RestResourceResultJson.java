/*
 * Wraps an already serialized JSON string as a REST result whose format is always JSON, and
 * returns that string unchanged from the entity supplier.
 */
package com.tormerel.rest.api.clientjs.resource.remote;

import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;
import com.tormerel.rest.api.clientjs.resource.IEntitySupplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceResultJson extends ARestResourceResult {
	private final String json;
	
	public RestResourceResultJson(String json) {
		super(ERestResponseFormat.JSON);
		this.json = json;
	}

	@Override
	public IEntitySupplier getEntitySupplier() {
		// The method reference reads the field each time the supplier is called; toString below
		// prints only the superclass text, not the JSON itself.
		return this::getJson;
	}
	
	private String getJson() {
		return this.json;
	}
	
	@Override
	public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        return builder.toString();
	}
}
