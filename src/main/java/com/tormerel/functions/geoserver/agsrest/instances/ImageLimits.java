/*
 * Extends instance limits with an optional name and optional maximum image width and height, each
 * null when unset. describeLimits renders only the values that are set, in short-prefix style, and
 * toString wraps that text in multi-line style; the inherited instance counts are in neither
 * output.
 */
package com.tormerel.functions.geoserver.agsrest.instances;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ImageLimits extends InstanceLimits {
    private String name;
    private Integer maxImageWidth;
    private Integer maxImageHeight;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Integer getMaxImageWidth() {
        return maxImageWidth;
    }

    public void setMaxImageWidth(final Integer maxImageWidth) {
        this.maxImageWidth = maxImageWidth;
    }

    public void setMaxImageHeight(final Integer maxImageHeight) {
        this.maxImageHeight = maxImageHeight;
    }

    public Integer getMaxImageHeight() {
        return maxImageHeight;
    }

    /**
     * A name that is null, empty or only whitespace counts as unset.
     */
    public boolean hasAnyLimit() {
        return StringUtils.isNotBlank(name) || maxImageWidth != null || maxImageHeight != null;
    }

    public String describeLimits() {
        if (!hasAnyLimit()) {
            // Null rather than an empty description when nothing is set.
            return null;
        }

        final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        if (StringUtils.isNotBlank(name)) {
            sb.append("", name);
        }
        // Each value is appended only when set, so width 800 with no name or height gives one
        // maxImageWidth=800 entry and no height entry.
        if (maxImageWidth != null) {
            sb.append("maxImageWidth", maxImageWidth);
        }
        if (maxImageHeight != null) {
            sb.append("maxImageHeight", maxImageHeight);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // The description is added as a single value, and it is null when hasAnyLimit is false.
        sb.append(describeLimits());
        return sb.toString();
    }
}
