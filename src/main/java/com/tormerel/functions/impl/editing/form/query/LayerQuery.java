/*
 * Configures a query for one feature of a template layer's user layer. It passes the feature id's
 * string form as the only id, together with the template's fields, and asks for exact geometry.
 * The service layer and data source are resolved by static helpers while the superclass
 * constructor arguments are being evaluated.
 */
package com.tormerel.functions.impl.editing.form.query;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.editing.templates.TemplateLayer;
import com.tormerel.functions.impl.querying.GeometryMode;

import java.util.Collections;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Retrieves a single feature by its id with exact geometry.
 */
public class LayerQuery extends ConfiguredQuery implements com.tormerel.functions.impl.editing.model.query.form.layer.FormLayerQuery {

	public LayerQuery(TemplateLayer container, FeatureIdentifier id) {
		// id.toString() runs before the superclass is built, so a null id throws
		// NullPointerException here.
		super(getLayer(container), getFeatureSource(container), Collections
                .singletonList(id.toString()), false, container.getFields());
	}

	private static SpatialLayer<?> getLayer(TemplateLayer container) {
		// Must be static because it runs inside the super(...) call. Arguments are evaluated left
		// to right, so a null user layer fails here before getFeatureSource runs.
		ThrowableUtil.requireNotNull(container.getUserLayer(), "user layer must not be null");
		// Throws ClassCastException if the service layer is not a SpatialLayer.
		return (SpatialLayer<?>) container.getUserLayer().getServiceLayer();
	}

	private static MapService<?> getFeatureSource(TemplateLayer container) {
		ThrowableUtil.requireNotNull(container.getUserLayer(), "user layer must not be null");
		return container.getUserLayer().getDataSource2();
	}

	@Override
	public GeometryMode getGeometryMode() {
		return GeometryMode.EXACT_GEOMETRY;
	}

	@Override
	public String toString() {
		// No fields are appended, so the output shows only the class name and identity.
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.toString();
	}

}
