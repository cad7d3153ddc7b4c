/*
 * Holds one tiling-scheme level as an immutable value. Gson serializes it under the given names,
 * and it can serve as a hash key.
 */
package com.tormerel.rest.api.clientjs.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * One level of detail of a tiling scheme: its level, the resolution (map units per pixel) and the
 * scale. Two entries are equal when all three values are.
 */
public class LodInfoDto {

    @Expose
    @SerializedName("level")
    private final int level;

    @Expose
    @SerializedName("resolution")
    private final double resolution;

    @Expose
    @SerializedName("scale")
    private final double scale;

    /**
     * The values are stored as given, with no range checks, so a negative level or a NaN
     * resolution is kept.
     */
    public LodInfoDto(final int level, final double resolution, final double scale) {
        this.level = level;
        this.resolution = resolution;
        this.scale = scale;
    }

    public int getLevel() {
        return level;
    }

    public double getResolution() {
        return resolution;
    }

    public double getScale() {
        return scale;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LodInfoDto)) {
            return false;
        }
        final LodInfoDto other = (LodInfoDto) obj;
        // Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==. This
        // keeps equals in line with hashCode, which hashes the boxed doubles.
        return level == other.level && Double.compare(resolution, other.resolution) == 0
               && Double.compare(scale, other.scale) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(level, resolution, scale);
    }

    @Override
    public String toString() {
        // The short prefix style prints, for example,
        // LodInfoDto[level=3,resolution=0.5,scale=1000.0].
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("level", level)
            .append("resolution", resolution).append("scale", scale).toString();
    }
}
