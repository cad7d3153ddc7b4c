/*
 * Turns the logo value found by the base field chain (selected value, bundle default, caption text
 * or layout text) into just the path part of the URL that UrlFactory builds from it.
 */
package com.tormerel.functions.impl.print.element;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;

import org.springframework.util.ObjectUtils;

public class CommunityLogoField extends PixelSizeField {

	public static final String COMMUNITY_LOGO = "community_logo";

	public CommunityLogoField(PrintField layout, RESOURCE_BUNDLE props, final String defaultValue,
		final PrintCaption captionKey) {
		super(layout, props, defaultValue, captionKey);
	}

	@Override
	public <D extends OutputSpec> String renderValueFor(final D printRequest) {
		final String logoImgUrl = super.renderValueFor(printRequest);
		// A null or empty value has no URL to parse, so it is returned unchanged.
		if (!ObjectUtils.isEmpty(logoImgUrl)) {
			return UrlFactory.INSTANCE.createUrl(logoImgUrl).getPath();
		}
		return logoImgUrl;
	}
}
