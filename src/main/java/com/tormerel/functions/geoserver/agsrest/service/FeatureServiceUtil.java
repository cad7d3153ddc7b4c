/*
 * Resolves, from the three batches of an apply-edits call, the editable layer they act on through
 * EditLayerFactory. From that layer it gets either the feature service or the layer id. Both
 * lookups throw the not-supported exception when the batches do not lead to a feature service or
 * feature layer.
 */
package com.tormerel.functions.geoserver.agsrest.service;

import com.tormerel.core.authorization.layerlists.EditLayerFactory;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

public class FeatureServiceUtil {

	private FeatureServiceUtil() {
		// no instances
	}

	public static FeatureService findFeatureService(BaseEditBatch<AbstractEditingQuery> newFeatures,
			BaseEditBatch<AbstractEditingQuery> updatedFeatures,
			BaseEditBatch<AbstractEditingQuery> replacedFeatures) {
		// The resolved layer's optional filter holds the service. When that optional is empty, the
		// call throws instead of returning null.
		return EditLayerFactory.resolveApplyEditsLayer(newFeatures, updatedFeatures,
				replacedFeatures).getOptionalFilter()
				.orElseThrow(() -> UncheckedException
						.notSupportedWith("This method must only be called for edits on a FeatureLayer. No FeatureService could be determined, aborting edit operation."));
	}

	public static String getLayerId(BaseEditBatch<AbstractEditingQuery> newFeatures,
			BaseEditBatch<AbstractEditingQuery> updatedFeatures,
			BaseEditBatch<AbstractEditingQuery> replacedFeatures) {
		final EditableLayer<?> layer = EditLayerFactory.resolveApplyEditsLayer(newFeatures, updatedFeatures,
				replacedFeatures);
		// Checked before the resource is read, so only a feature layer yields an id.
		if (!isFeatureLayer(layer)) {
			throw UncheckedException
					.notSupportedWith("This method must only be called for edits on a FeatureLayer. No layerId could be determined, aborting edit operation.");
		}
		return layer.getResource().getIdentifier();
	}

	public static boolean isFeatureLayer(EditableLayer<?> layer) {
		// Reads the flag from the configured id of the layer's service layer. Every step of that
		// chain must be non-null.
		return layer.getServiceLayer().getConfigID().isFeatureLayer();
	}
}
