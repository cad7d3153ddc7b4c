/*
 * Single-image provider for image services that hands its service configuration to
 * SingleImageProvider, takes its base resolution from the current request and names its images
 * after its class.
 */
package com.tormerel.functions.geoserver.agsrest.image;

import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.imagery.SingleImageProvider;
import com.tormerel.unit.IResolution;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Single-image provider for image services.
 */
public class ImageServiceMapTile extends SingleImageProvider<ServiceVariant>
{
    /**
     * Creates a new provider for the given image service configuration.
     * 
     * @param iconHandler
     *            the image service configuration
     */
    protected ImageServiceMapTile(final AbstractRestImageService iconHandler)
    {
	super(iconHandler);
    }

    @Override
    protected IResolution getBaseResolution()
    {
	// The base resolution follows whichever request the superclass holds at call time, so it
	// changes from request to request rather than staying fixed.
	return getRequest().getResolution();
    }

    @Override
    public String getImageName()
    {
	return getClass().getSimpleName();
    }

    @Override
    public String toString()
    {
	final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

	// Only the superclass state is printed because this class adds no fields of its own.
	builder.appendSuper(super.toString());

	return builder.toString();
    }
}
