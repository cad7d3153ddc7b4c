/*
 * Carries raw image bytes as a REST result whose response format the caller names, and hands the
 * bytes out only through the entity supplier.
 */
package com.tormerel.rest.api.clientjs.resource.remote;

import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;
import com.tormerel.rest.api.clientjs.resource.IEntitySupplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceResultImage extends ARestResourceResult {
	private final byte[] imageData;
	
	public RestResourceResultImage(final ERestResponseFormat format, final byte[] imageData) {
		super(format);
		// Keeps the array passed in without copying it, so changes the caller makes later show up
		// in what the supplier returns.
		this.imageData = imageData;
	}
	
	@Override
	public IEntitySupplier getEntitySupplier() {
		return this::getImageData;
	}
	
	private byte[] getImageData() {
		return this.imageData;
	}

	@Override
	public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        return builder.toString();
	}
}
