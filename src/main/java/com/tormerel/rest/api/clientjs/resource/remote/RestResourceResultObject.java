/*
 * Wraps an arbitrary payload object with a caller-chosen response format and hands the object
 * itself out through the entity supplier, so whatever consumes the supplier decides how to write
 * it.
 */
package com.tormerel.rest.api.clientjs.resource.remote;

import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;
import com.tormerel.rest.api.clientjs.resource.IEntitySupplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceResultObject extends ARestResourceResult {
	private final Object payload;
	
	public RestResourceResultObject(final ERestResponseFormat format, final Object payload) {
		super(format);
		this.payload = payload;
	}
	
	@Override
	public IEntitySupplier getEntitySupplier() {
		return this::getPayload;
	}
	
	private Object getPayload() {
		return this.payload;
	}
	
	@Override
	public String toString() {
        // Prints only the superclass text; the payload is left out of the output.
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        return builder.toString();
	}
}
