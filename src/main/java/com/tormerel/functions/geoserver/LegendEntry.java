/*
 * Holds one legend row: a layer title, a visibility flag, a symbol image and the names of the
 * layers it covers. The constructor derives an identifier from the service identifier, title and
 * layer names, and that identifier alone decides equality and hash code. A missing or empty image
 * is swapped for a transparent pixel. getQueryFilter turns the image into a PNG resource on the
 * first call and reuses it afterwards.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.image.ImageEncoder;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * single entry of the legend. Can contain geometry info, i.e. a graphical
 * representation of the actual symbology of the layer and a title describing it.
 */
public class LegendEntry implements LayerInfo {

    private final String identifier;

    private final String title;

    private final boolean visible;

    private final RasterImage image;

    private final List<String> layerNames;

    /**
     * Cached PNG resource of the image; null until getQueryFilter first runs.
     */
    private ImageResource legendImage;

    private static final String SEPARATOR = "~~";

    public LegendEntry(String serviceIdentifier, String layerTitle, boolean visible, RasterImage image,
                       List<String> layerNames) {
        // The identifier is built from the caller's list before the copy is taken. A null
        // layerNames list fails here at the latest, because the copy below needs it.
        this.identifier = buildIdentifier(serviceIdentifier, layerTitle, layerNames);
        this.title = layerTitle;
        this.visible = visible;
        this.image = selectImage(image, identifier);
        this.layerNames = new ArrayList<String>(layerNames);
    }

    /**
     * Returns the given image only if it actually holds one; otherwise it logs at debug level and
     * returns the shared transparent pixel.
     */
    private static RasterImage selectImage(RasterImage image, String identifier) {
        if (image != null && image.hasImage()) {
            return image;
        } else {
            if (Logs.UTIL.isDebugEnabled()) {
                Logs.UTIL.debug(
                        String.format(
                                "Cannot create image %s for being rendered as a legend. As a fallback option an white transparent one, with size 1x1 px, will be used.",
                                identifier));
            }
            return ImageEncoder.TRANSPARENT_PIXEL;
        }
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }

        // Only the identifier counts, so entries with the same service, title and layer names are
        // equal even when their images or visibility differ.
        return ((LegendEntry) obj).identifier.equals(this.identifier);
    }

    @Override
    public List<String> getFieldNames() {
        return this.layerNames;
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public String getLayerName() {
        return this.title;
    }

    @Override
    public RasterImage getGeometryInfo() {
        return this.image;
    }

    @Override
    public ImageResource getQueryFilter() {
        if (image == null) {
            return null;
        }

        // The first call writes the image once, with a one-hour expiry and a unique "legend_"
        // name. Later calls refresh that same resource instead of creating a new one.
        if (legendImage == null) {
            legendImage = OutputManager.createImage(image, EImageFormat.PNG24, 1.0f, ExpiryPeriod.ONE_HOUR,
                    "legend_" + StringUtil.createUID());
        } else {
            legendImage.refresh();
        }

        return legendImage;
    }

    private static String buildIdentifier(String serviceIdentifier, String layerTitle, List<String> layerNames) {
        // With a blank service identifier or title, the result is a fresh unique id, so two such
        // entries never compare equal.
        if (StringUtils.isBlank(serviceIdentifier) || StringUtils.isBlank(layerTitle)) {
            return StringUtil.createUID();
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(serviceIdentifier);
            builder.append(SEPARATOR);
            builder.append(layerTitle);
            // Example: service "svc", title "Roads" and names [a, b] give "svc~~Roads[a|b]"; an
            // empty list gives "svc~~Roads".
            if (!layerNames.isEmpty()) {
                builder.append("[");
                builder.append(StringUtils.join(layerNames, "|"));
                builder.append("]");
            }
            return builder.toString();
        }
    }

    /**
     * Removes a trailing "[...]" selection: "svc~~Roads[a|b]" becomes "svc~~Roads". A '[' at index
     * 0, or no '[' at all, leaves the text unchanged.
     */
    public static String stripSelection(String layerTitle) {
        String result = layerTitle;
        if (result.endsWith("]")) {
            int idx = result.indexOf('[');
            if (idx > 0) {
                result = result.substring(0, idx);
            }
        }
        return result;
    }
}
