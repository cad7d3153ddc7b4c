/*
 * Builds feature service and table service fields from a service field bean, ties each one to its
 * layer, then applies domains from the table description.
 */
package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;

/**
 * Creates the fields of ArcGIS REST layers and applies their domains.
 */
public class FieldFactory {
	private FieldFactory() {
	}

	public static FeatureServiceField createFeatureServiceField(final FeatureLayerRest source, final Table config, final Field bean) {
		final FeatureServiceField field = new FeatureServiceField(bean);
		// The layer is set before domains are applied, so the field already reports its layer
		// while they are built.
		field.setLayer(source);
		// Without a table description the field keeps no domains.
		if (config != null) {
			new FieldDomainApplier(source, config, bean).applyDomains(field);
		}
		return field;
	}

	/**
	 * The field of a feature layer, as {@link #createFeatureServiceField(FeatureLayerRest, Table, Field)}.
	 */
	public static FeatureServiceField createServiceField(final FeatureLayerRest source, final Table config, final Field bean) {
		return createFeatureServiceField(source, config, bean);
	}

	public static ServiceField createServiceField(final TableLayer source, final Table config, final Field bean) {
		final ServiceField field = new ServiceField(bean);
		field.setService(source);
		// Unlike the feature variant, domains are applied without a null check on config.
		new FieldDomainApplier(source, config, bean).applyDomains(field);
		return field;
	}
}
