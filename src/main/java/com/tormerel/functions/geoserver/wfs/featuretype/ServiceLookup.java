/*
 * Finds the parameter URL encoding configured for a WFS service. It builds a parser from each WFS
 * service configured for the group project and compares that parser with the given one. Matching
 * compares parser identifiers only, and the first configured service whose identifier equals the
 * given parser's wins.
 */
package com.tormerel.functions.geoserver.wfs.featuretype;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.config.project.WFS_SERVICE_LIST_Config;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.WfsService;
import com.tormerel.functions.geoserver.wfs.WfsServiceFromConfig;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

class ServiceLookup {

	private ServiceLookup() {
	}

	static Optional<Url_Encoding_List> encodingOf(final WfsCapabilitiesParser<?> parser) {
		// Empty when the group project has no WFS service list configuration, and flatMap carries
		// that emptiness through.
		return GroupProjectSession.getGroupProjectConfig(WFS_SERVICE_LIST_Config.class)
				.flatMap(c -> encodingOf(parser, c));
	}

	private static Optional<Url_Encoding_List> encodingOf(final WfsCapabilitiesParser<?> parser,
			final WFS_SERVICE_LIST_Config config) {
		// Empty if no service matches; a matched service with a null encoding also gives empty,
		// because map turns a null result into empty.
		return findServiceConfig(parser, config).map(WFS_SERVICE_Config::getEncoding_Of_Parameters);
	}

	private static Optional<WFS_SERVICE_Config> findServiceConfig(final WfsCapabilitiesParser<?> parser,
			final WFS_SERVICE_LIST_Config config) {
		for (final WFS_SERVICE_Config serviceConfig : config.getWFS_SERVICES()) {
			// A new parser is built from each configuration until one matches, and null parsers
			// are skipped.
			final WfsCapabilitiesParser<?> p = parserOf(serviceConfig);
			if ((p != null) && matches(parser, p)) {
				return Optional.of(serviceConfig);
			}
		}
		return Optional.empty();
	}

	private static WfsCapabilitiesParser<WFSConfigElement> parserOf(final WFS_SERVICE_Config config) {
		final WfsService wfsService = InjectorHolder.getInjector().getInstance(
				Key.get(WfsService.class, ConfigBinding.class));
		return wfsService.create(
				new WfsServiceFromConfig(config));
	}

	private static boolean matches(final WfsCapabilitiesParser<?> parser, final WfsCapabilitiesParser<?> other) {
		// Two null identifiers are equal under StringUtils.equals.
		return StringUtils.equals(parser.getIdentifier(), other.getIdentifier());
	}
}
