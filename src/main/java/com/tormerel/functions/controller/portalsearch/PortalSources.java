/*
 * Chooses the portals a content search queries: the single source the request names by index,
 * otherwise every source configured for content search, and otherwise the
 * ARCGIS_ONLINE_CONTENT_SEARCH URL.
 */
package com.tormerel.functions.controller.portalsearch;

import com.tormerel.comm.beans.scom.Type_Request_Syncommon;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.config.appli.landingpage.ContentSearch;
import com.tormerel.core.config.appli.landingpage.ContentSearchSource;
import com.tormerel.weboffice.portalapi.Portal;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

class PortalSources {
	static List<Portal> portalsFor(Type_Request_Syncommon request) {
		Optional<ContentSearchSource> requestedSource = SearchQueryParser.searchSource(request);
		if (requestedSource.isPresent()) {
			return Arrays.asList(new Portal(requestedSource.get().getUrl()));
		} else {
			return configuredPortals();
		}
	}

	private static List<Portal> configuredPortals() {
		ApplicationServices instance = ApplicationServices.getInstance();
		// The default applies only when the page or its content search section is missing; a
		// section with an empty source list yields an empty list, so no portal is searched at all.
		if (instance.getLandingPage().getPage() != null && instance.getLandingPage().getPage().getContentSearch() != null) {
			return instance.getLandingPage().getPage().getContentSearch().getSources().stream().map(source -> new Portal(source.getUrl()))
			        .collect(Collectors.toList());
		} else {
			return defaultPortals();
		}
	}

	private static List<Portal> defaultPortals() {
		return Arrays.asList(new Portal(ContentSearch.ARCGIS_ONLINE_CONTENT_SEARCH.getUrl()));
	}
}
