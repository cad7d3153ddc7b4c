package com.tormerel.functions.geoserver;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueReader;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.geom.pointcoll.IPointColl;

/**
 * A provider for feature geometry
 */
public interface FeatureGeometryProvider extends ValueReader {
    /**
     * Returns the feature description
     *
     * @return the feature description of the feature
     */
    FeatureDescription getFeatureDescription();

    /**
     * @return the geometry of the feature, or null if the feature description could not be obtained
     */
    default IPointColl getFeatureGeometry() {
        // Returns null both when no description exists and when obtaining it throws
        // UncheckedException; other exceptions propagate.
        try {
            FeatureDescription feature = getFeatureDescription();
            if (feature == null) {
                ThrowableUtil.logDebug(Logs.GEOSERVER,
                        "Failed to get a FeatureDescription for a feature (description is null).", null);
                return null;
            }
            return feature.getGeometry();
        } catch (UncheckedException e) {
            ThrowableUtil.logDebug(Logs.GEOSERVER,
                    "Failed to get a FeatureDescription for a feature (Exception occurred).", e);
            return null;
        }
    }

    /**
     * The value of the feature in the column, as {@link #readValue(DataColumn)}.
     */
    default Object getAttribute(DataColumn column) {
        return readValue(column);
    }

    default Object getAttributeValue(DataColumn column) {
        return readValue(column);
    }

    default Object getFieldValue(DataColumn column) {
        return readValue(column);
    }
}
