/*
 * Combines the timeout and scale settings of user layers into single values. The settings come
 * from each layer's optional map-tip and clustering configuration and from the scale range of its
 * service layer. The compute methods work out one layer's limits, the list methods fold those
 * per-layer results with max or min, and isVisibleAtScale checks a scale against both limits. For
 * scale limits, zero means unlimited.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.config.project.CLUSTERING_Config;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapLayer;

import java.math.BigInteger;
import java.util.List;
import java.util.Optional;

public class ScaleLimits {
    /**
     * Only static helpers are offered, so no instances are made.
     */
    private ScaleLimits() {
        // hiding constructor
    }

    public static int getMinFetchTimeout(List<? extends AuthorizableUserLayer> layers) {
        // Layers without a map tip are skipped, so an empty list, or one where no layer has a map
        // tip, yields Integer.MAX_VALUE.
        int min = Integer.MAX_VALUE;
        for (AuthorizableUserLayer layer : layers) {
            if (layer.getMaptip().isPresent()) {
                if (layer.getMaptip().get().getFetch_Timeout().intValue() < min) {
                    min = layer.getMaptip().get().getFetch_Timeout().intValue();
                }
            }
        }
        return min;
    }

    public static int getMaxRemoveTimeout(List<? extends AuthorizableUserLayer> layers) {
        // If no layer has a map tip, the result stays Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (AuthorizableUserLayer layer : layers) {
            if (layer.getMaptip().isPresent()) {
                if (layer.getMaptip().get().getRemove_Timeout().intValue() > max) {
                    max = layer.getMaptip().get().getRemove_Timeout().intValue();
                }
            }
        }
        return max;
    }

    public static int getRemoveTimeout(AuthorizableUserLayer layer) {
        // For a single layer this is its map-tip remove timeout, or Integer.MIN_VALUE when it has
        // no map tip.
        int max = Integer.MIN_VALUE;
        if (layer.getMaptip().isPresent()) {
            if (layer.getMaptip().get().getRemove_Timeout().intValue() > max) {
                max = layer.getMaptip().get().getRemove_Timeout().intValue();
            }
        }
        return max;
    }

    public static int getLargestMinScale(List<? extends AuthorizableUserLayer> layers) {
        // An empty list returns Integer.MIN_VALUE. Otherwise the first unlimited layer ends the
        // loop at once.
        int max = Integer.MIN_VALUE;
        for (AuthorizableUserLayer layer : layers) {
            final int scale = computeMinScale(layer.getServiceLayer(), layer.getMaptip(), layer.getClustering());
            if (scale == 0) {
                return 0; // unlimited has the highest potential, takes precedence over other values.
            }
            if (scale > max) {
                max = scale;
            }
        }
        return max;
    }

    public static int getSmallestMaxScale(List<? extends AuthorizableUserLayer> layers) {
        // Any layer whose result is 0 (unlimited) pulls the minimum down to 0. An empty list gives
        // Integer.MAX_VALUE.
        int min = Integer.MAX_VALUE;
        for (AuthorizableUserLayer layer : layers) {
            final int scale = computeMaxScale(layer.getServiceLayer(), layer.getMaptip(), layer.getClustering());
            if (scale < min) {
                min = scale;
            }
        }
        return min;
    }

    public static int computeMinScale(MapLayer<?> layer, Optional<MAPTIP_Config> maptip, Optional<CLUSTERING_Config> clustering) {
        final int scaleLimit =
                maptip.map(MAPTIP_Config::getScale_Limit).map(BigInteger::intValue).orElseGet(() -> 0);

        // The service layer's maximum scale bounds this result, and Integer.MAX_VALUE there is
        // read as no limit.
        int layerMinScale = layer.getScaleRange().getMax().intValue();

        if (layerMinScale == Integer.MAX_VALUE) {
            layerMinScale = 0;
        }

        int minScale = 0;
        // If both limits are positive, the smaller one wins: a map-tip limit of 5000 and a layer
        // limit of 10000 give 5000. If only one is positive, that one is used. If neither is, the
        // result is 0, meaning unlimited.
        if (scaleLimit > 0 && layerMinScale > 0) {
            minScale = Math.min(layerMinScale, scaleLimit);
        } else if (scaleLimit > 0) {
            minScale = scaleLimit;
        } else if (layerMinScale > 0) {
            minScale = layerMinScale;
        }
        // consider also clustering if it's present
        if (clustering != null && clustering.isPresent()) {
            final int clusterScaleLimit = clustering.get().getScale_Limit().intValue();
            if (clusterScaleLimit > 0) {
                // A positive cluster limit can only widen the result: 5000 with a cluster limit of
                // 20000 becomes 20000. A result that is already 0 stays 0.
                minScale = minScale == 0 ? 0 : Math.max(minScale, clusterScaleLimit);
            } else {
                minScale = 0; // is unlimited
            }
        }
        return minScale;
    }

    public static int computeMaxScale(MapLayer<?> layer, Optional<MAPTIP_Config> maptip, Optional<CLUSTERING_Config> clustering) {

        final int maxScale = maptip.map(MAPTIP_Config::getMaxscale).map(BigInteger::intValue).orElseGet(() -> 0);

        // The service layer's minimum scale is the other source of this bound.
        int upperBound = layer.getScaleRange().getMin().intValue();

        int lowerBound = 0;
        // Unlike computeMinScale, the larger of two positive values wins here: a map-tip value of
        // 1000 and a layer value of 2000 give 2000.
        if (maxScale > 0 && upperBound > 0) {
            lowerBound = Math.max(upperBound, maxScale);
        } else if (maxScale > 0) {
            lowerBound = maxScale;
        } else if (upperBound > 0) {
            lowerBound = upperBound;
        }

        // consider also clustering if it's present
        if (clustering != null && clustering.isPresent()) {
            final int clusterScaleLimit = clustering.get().getScale_Limit().intValue();
            if (clusterScaleLimit > 0) {
                // A positive cluster limit lowers the bound: 2000 with a cluster limit of 1500
                // gives 1500, and a bound of 0 stays 0.
                lowerBound = Math.min(lowerBound, clusterScaleLimit);
            } else {
                lowerBound = 0; // is unlimited
            }
        }

        return lowerBound;
    }

    /**
     * @param layer to test for
     * @param scale to test with
     * @return true if that scale should actually see something
     */
    public static boolean isVisibleAtScale(AuthorizableUserLayer layer, double scale) {
        int minScale = ScaleLimits.computeMinScale(layer.getServiceLayer(), layer.getMaptip(), layer.getClustering());
        int maxScale = ScaleLimits.computeMaxScale(layer.getServiceLayer(), layer.getMaptip(), layer.getClustering());

        // A zero on either side drops that bound. With a min scale of 10000 and a max scale of
        // 2000, scale 5000 is visible and scale 20000 is not.
        return maxScale == 0 && minScale == 0
                        || (maxScale == 0 || scale >= maxScale) && (minScale == 0 || scale <= minScale);
    }

    /**
     * Same as {@link #isVisibleAtScale(AuthorizableUserLayer, double)}.
     */
    public static boolean isWithinLimits(AuthorizableUserLayer layer, double scale) {
        return isVisibleAtScale(layer, scale);
    }
}
