/*
 * Holds the content search settings for the landing page: a normalized container base URL and an
 * ordered list of search sources. The constructor rejects a null config. A blank base URL becomes
 * "" without calling UrlFactory, and any other value is rebuilt through UrlFactory and its URL
 * string. Sources are collected only when the sources element exists.
 */
package com.tormerel.core.config.appli.landingpage;

import com.tormerel.core.config.appli.LANDING_PAGE_CONTENT_SEARCH_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_CONTENT_SEARCH_SOURCES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config;
import com.tormerel.core.util.net.url2.UrlFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ContentSearch {
	private final String containerUrl;
	private final List<ContentSearchSource> sources = new ArrayList<ContentSearchSource>();
	
	/**
	 * One shared instance built through the class-token constructor, so every ContentSearch whose
	 * config has the AGOL element holds this same object.
	 */
	public static final ContentSearchSource ARCGIS_ONLINE_CONTENT_SEARCH = new ContentSearchSource(LANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL_Config.class);

	public ContentSearch(LANDING_PAGE_CONTENT_SEARCH_Config contentSearchConfig) {
		if (contentSearchConfig == null) {
			throw new IllegalArgumentException("Configuration argument is missing!");
		}
		String url = StringUtils.trimToEmpty(contentSearchConfig.getAgol_Container_Base_Url());
        if (StringUtils.isNotEmpty(url)) {
            this.containerUrl = UrlFactory.INSTANCE.createUrl(url).toUrlString();
        }
        else {
            this.containerUrl = "";
        }

		LANDING_PAGE_CONTENT_SEARCH_SOURCES_Config sourcesConfig = contentSearchConfig.getLANDING_PAGE_CONTENT_SEARCH_SOURCES();
		if (sourcesConfig != null) {
		    // Only the presence of the AGOL element matters, and it always comes first in the
		    // list, before the configured sources.
		    if (sourcesConfig.getLANDING_PAGE_CONTENT_SEARCH_SOURCE_AGOL() != null) {
                sources.add(ARCGIS_ONLINE_CONTENT_SEARCH);
		    }
	        // Each entry goes through the validating ContentSearchSource constructor, so one entry
	        // without a URL or name makes the whole ContentSearch constructor throw.
	        for (LANDING_PAGE_CONTENT_SEARCH_SOURCE_Config s : sourcesConfig.getLANDING_PAGE_CONTENT_SEARCH_SOURCES()) {
	            sources.add(new ContentSearchSource(s));
	        }
		}
	}

	public String getContainerUrl() {
		return containerUrl;
	}

	/**
	 * Returns the internal list itself, so changes made by a caller alter this object's sources.
	 */
	public List<ContentSearchSource> getSources() {
		return sources;
	}
	
	@Override
	public String toString() {
		final ToStringBuilder stringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		stringBuilder.append("agolContainerUrl", containerUrl);
		stringBuilder.append("sources", sources);
		return stringBuilder.build();
	}
}
