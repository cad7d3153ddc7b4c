/*
 * Builds a qualified XML name for a local name by finding the group project's feature type
 * configuration that matches a given WFS feature type, then taking that configuration's namespace
 * URI and prefix. A configuration matches when its service parser's identifier equals the feature
 * type's service identifier and its technical name equals the feature type's identifier. With no
 * active group project, or with no match, the result is null.
 */
package com.tormerel.functions.geoserver.wfs.featuretype;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.NAMESPACE_Config;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.WfsService;
import com.tormerel.functions.geoserver.wfs.WfsServiceFromConfig;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;

public class QNameResolver {

	private QNameResolver() {
	}

	public static QName resolve(final WfsFeatureTypeApi featureType, final String localName) {
		// Checked first because featureTypeConfigs calls requireGroupProject.
		if (!GroupProjectSession.isGroupProjectActive()) {
			return null;
		}

		// Configurations are tried in list order, and the first match wins.
		for (final FEATURE_TYPE_Config config : featureTypeConfigs()) {
			if (matches(featureType, config)) {
				return qualify(localName, config);
			}
		}

		return null;
	}

	private static List<FEATURE_TYPE_Config> featureTypeConfigs() {
		return GroupProjectSession.requireGroupProject().getServiceConfig().getFeatureTypeSettings().getFeatureTypes();
	}

	private static WfsCapabilitiesParser<WFSConfigElement> parserOf(final FEATURE_TYPE_Config config) {
		// A parser is created for every configuration tested, through the injector's
		// ConfigBinding-qualified WfsService.
		final WfsService wfsService = InjectorHolder.getInjector().getInstance(
				Key.get(WfsService.class, ConfigBinding.class));
		return wfsService.create(
				new WfsServiceFromConfig((WFS_SERVICE_Config) config.getRef_Mapservice()));
	}

	private static boolean matches(final WfsFeatureTypeApi featureType, final FEATURE_TYPE_Config config) {
		// StringUtils.equals treats two nulls as equal, so identifiers that are absent on both
		// sides count as a match.
		return StringUtils.equals(featureType.getService().getIdentifier(), parserOf(config).getIdentifier())
				&& StringUtils.equals(featureType.getIdentifier(), config.getTechnical_Name());
	}

	private static QName qualify(final String localName, final FEATURE_TYPE_Config config) {
		// The namespace reference is cast to NAMESPACE_Config, so any other type throws
		// ClassCastException.
		final NAMESPACE_Config ref_Namespace = (NAMESPACE_Config) config.getRef_Namespace();
		// A blank prefix gives a QName with only the URI and local part, which carries the default
		// prefix.
		if (StringUtils.isNotBlank(ref_Namespace.getPrefix())) {
			return new QName(ref_Namespace.getUri(), localName, ref_Namespace.getPrefix());
		} else {
			return new QName(ref_Namespace.getUri(), localName);
		}
	}
}
