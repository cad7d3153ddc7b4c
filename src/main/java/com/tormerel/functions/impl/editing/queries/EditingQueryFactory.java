/*
 * Chooses the concrete editing query for an edit layer. FeatureServiceEditLayer instances get an
 * AttributesEditingQuery and every other layer a SubsessionEditingQuery, optionally limited to a
 * list of feature ids. A selection carrying a geometry instead yields an EditingResultsQuery for
 * the layer.
 */
package com.tormerel.functions.impl.editing.queries;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.edit.InputFieldBase;
import com.tormerel.functions.impl.editing.queries.attributes.AttributesEditingQuery;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.querying.TypedQuery;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

public class EditingQueryFactory {

	private EditingQueryFactory() {}

	/**
	 * The geometry wins over the fidset: when both are present the ids are ignored and a spatial
	 * results query is returned, and when neither is present a wrapped exception is thrown.
	 */
	public static <T extends ServiceMarker> TypedQuery<InputFieldBase> createFeatureQuery(EditableLayer<T> layer,
			SELECTION_Client selection) {
		final IPointColl	geometry = CenterResolver.parseGeometry(selection);
		final String[] ids = CenterResolver.parseFidset(selection);

		if (geometry != null) {
			return createDirectQuery(layer);
		} else if (!Objects.isVoid(ids)) {
			return createEditingQueryForNames(layer, ids);
		} else {
			throw ThrowableUtil.wrap("one of geometry or fidset must be set in a get feature request",
					(Throwable) null);
		}
	}

	/**
	 * Without ids, names is passed as null, so either query pages to a single row.
	 */
	public static <T extends ServiceMarker> AbstractEditingQuery createEditingQuery(EditableLayer<T> layer) {
		if (layer instanceof FeatureServiceEditLayer) {
			return new AttributesEditingQuery(layer);
		} else {
			return new SubsessionEditingQuery(layer);
		}
	}

	public static <T extends ServiceMarker> AbstractEditingQuery createEditingQuery(EditableLayer<T> layer,
			List<String> fidset) {
		if (layer instanceof FeatureServiceEditLayer) {
			return new AttributesEditingQuery(layer, fidset);
		} else {
			return new SubsessionEditingQuery(layer, fidset);
		}
	}

	private static <T extends ServiceMarker> TypedQuery<InputFieldBase> createDirectQuery(EditableLayer<T> layer) {
		return new EditingResultsQuery<T>(layer);
	}

	/**
	 * Keeps the order of the ids and any duplicates, e.g. two keys with the same trailing segment
	 * yield that id twice; the type dispatch matches createEditingQuery(layer, fidset).
	 */
	private static <T extends ServiceMarker> TypedQuery<InputFieldBase> createEditingQueryForNames(EditableLayer<T> layer,
			String[] ids) {
		// only the last segment of each key is the feature id
		final List<String> fidset = new ArrayList<>();
		for (String id : ids) {
			String[] parts = RecordKeys.SEPARATOR_PATTERN.split(id);
			fidset.add(parts[parts.length - 1]);
		}

		if (layer instanceof FeatureServiceEditLayer) {
			return new AttributesEditingQuery(layer, fidset);
		} else {
			return new SubsessionEditingQuery(layer, fidset);
		}
	}

}
