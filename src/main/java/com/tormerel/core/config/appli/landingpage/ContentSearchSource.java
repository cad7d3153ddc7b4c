/*
 * Immutable name and URL pair describing one content search source. It is built either from a
 * source configuration, which is validated and trimmed, or from a class token that selects fixed
 * built-in values.
 */
package com.tormerel.core.config.appli.landingpage;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.appli.LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ContentSearchSource {
	private final String url;
	private final String name;

	public ContentSearchSource(LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config config) {
		if (config == null) {
			throw new IllegalArgumentException("Configuration argument is missing!");
		}
		// The URL and name are checked with Objects.isVoid before the trim calls below use them.
		// Either check failing throws IllegalArgumentException.
		if (Objects.isVoid(config.getUrl())) {
			throw new IllegalArgumentException("URL argument is missing!");
		}
		if (Objects.isVoid(config.getName())) {
			throw new IllegalArgumentException("Name argument is missing!");
		}
		this.url = config.getUrl().trim();
		this.name = config.getName().trim();
	}

	/**
	 * The class argument only selects this overload and is null-checked. Its value is not read
	 * otherwise, and the URL and name are constants.
	 */
	public ContentSearchSource(Class<LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL_Config> config) {
		if (config == null) {
			throw new IllegalArgumentException("Configuration argument is missing!");
		}
		this.url = "https://www.arcgis.com/";
		this.name = "ArcGIS Online";
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		final ToStringBuilder stringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		stringBuilder.append("name", name);
		stringBuilder.append("url", url);
		return stringBuilder.build();
	}
}
