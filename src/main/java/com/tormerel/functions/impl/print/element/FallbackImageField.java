package com.tormerel.functions.impl.print.element;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;

import java.io.File;

/**
 * Field that falls back to the URL of an empty image if it is an image field without a value.
 */
public class FallbackImageField extends BasePrintField {

	public FallbackImageField(final PrintField layout) {
		super(layout, null, null, null, false, false);
	}

	@Override
	public <D extends OutputSpec> String renderValueFor(final D printRequest) {
		final String imageUrl = super.renderValueFor(printRequest);

		// Only image fields get the empty image; other types keep a blank value.
		if (Objects.isVoid(imageUrl) && this.getType() == ElementTypeMapping.IMAGE) {
			final ImageResource storagDirectory = ImageResource.getEmptyImage();
			return OutputResourceUrl.getUrl(storagDirectory);
		}

		return imageUrl;
	}
}
