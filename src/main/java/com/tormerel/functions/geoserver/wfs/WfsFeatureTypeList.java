package com.tormerel.functions.geoserver.wfs;

import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The feature types a WFS offers (a copy of those its capabilities list), as
 * {@link WfsCapabilitiesParser#getFeatureTypes()} returns them.
 */
public class WfsFeatureTypeList<C extends OGCConfigElement> extends ArrayList<WfsFeatureType<?, C>> {

	private static final long serialVersionUID = 1L;

	/**
	 * @param featureTypes the feature types to copy; none for null
	 */
	public WfsFeatureTypeList(final Collection<? extends WfsFeatureType<?, C>> featureTypes) {
		super(featureTypes == null ? new ArrayList<WfsFeatureType<?, C>>() : featureTypes);
	}

	/**
	 * Sets the list up for the configuration of its service: keeps the feature types that the
	 * configuration's feature types (FEATURE_TYPE technical_name) name, and logs a warning for
	 * every configured feature type that the service does not offer.
	 *
	 * @param config the configuration of the WFS
	 */
	public void initialize(final WFS_SERVICE_Config config) {
		final List<FEATURE_TYPE_Config> configured = config.getReferers(FEATURE_TYPE_Config.class);
		final List<WfsFeatureType<?, C>> offered = new ArrayList<>(this);
		clear();
		for (final FEATURE_TYPE_Config featureTypeConfig : configured) {
			final WfsFeatureType<?, C> match = find(offered, featureTypeConfig.getTechnical_Name());
			if (match == null) {
				ThrowableUtil.logWarn(Logs.CONFIG, String.format("The feature type '%s' is not offered by the WFS '%s'",
						featureTypeConfig.getTechnical_Name(), config.getIdentifier()), null);
			} else if (!contains(match)) {
				add(match);
			}
		}
	}

	private static <C extends OGCConfigElement> WfsFeatureType<?, C> find(final List<WfsFeatureType<?, C>> featureTypes,
			final String technicalName) {
		for (final WfsFeatureType<?, C> featureType : featureTypes) {
			if (StringUtils.equals(featureType.getIdentifier(), technicalName)
					|| (featureType.getTypeName() != null
							&& StringUtils.equals(featureType.getTypeName().getLocalPart(), technicalName))) {
				return featureType;
			}
		}
		return null;
	}
}
