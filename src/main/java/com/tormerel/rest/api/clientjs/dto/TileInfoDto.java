/*
 * Collects the tiling scheme of a map service for Gson to write under the listed keys: tile size
 * in rows and columns, dpi, image format and compression, grid origin, spatial reference and the
 * levels of detail. It is built empty and filled through setters, and the levels of detail are
 * appended one at a time by addLodInfo in the order they should appear.
 */
package com.tormerel.rest.api.clientjs.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.LinkedHashSet;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * DTO representing tile information for a map service.
 */
public class TileInfoDto {

    /**
     * Primitive fields default to 0 until their setter runs, so an unset value appears as 0 in the
     * JSON instead of being omitted.
     */
    @Expose
    @SerializedName("rows")
    private int                   rows;

    @Expose
    @SerializedName("cols")
    private int                   cols;

    @Expose
    @SerializedName("dpi")
    private double                dpi;

    @Expose
    @SerializedName("format")
    private ERestMediaFormatDto   format;

    @Expose
    @SerializedName("compressionQuality")
    private int                   compressionQuality;

    @Expose
    @SerializedName("origin")
    private OriginDto             origin;

    @Expose
    @SerializedName("spatialReference")
    private SpatialReferenceDto   spatialReference;

    /**
     * Null until the first addLodInfo call, so with Gson's default null handling a tile info with
     * no levels has no lods key; the JSON key is lods even though the field is named lodInfos.
     */
    @Expose
    @SerializedName("lods")
    private Collection<LodInfoDto> lodInfos;


    public TileInfoDto() {
    }

    public void setRows(final int rows) {
        this.rows = rows;
    }

    public void setCols(final int cols) {
        this.cols = cols;
    }

    public void setDpi(final double dpi) {
        this.dpi = dpi;
    }

    public void setFormat(final ERestMediaFormatDto mediaFormat) {
        this.format = mediaFormat;
    }

    public void setCompressionQuality(final int compressionQuality) {
        this.compressionQuality = compressionQuality;
    }

    public void setOrigin(final OriginDto origin) {
        this.origin = origin;
    }

    public void setSpatialReference(final SpatialReferenceDto spatialReference) {
        this.spatialReference = spatialReference;
    }

    /**
     * Null arguments are skipped. The set is created on first use, keeps first-insertion order and
     * ignores an entry equal to one already held (as judged by LodInfoDto's equals and hashCode),
     * so adding L0, L1, L0 keeps [L0, L1].
     */
    public void addLodInfo(final LodInfoDto lodInfo) {
        if (lodInfo == null) {
            return;
        }
        if (lodInfos == null){
            lodInfos = new LinkedHashSet<LodInfoDto>(); // preserves order
        }
        lodInfos.add(lodInfo);
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("rows",rows);
        builder.append("cols",cols);
        builder.append("dpi",dpi);
        builder.append("format",format);
        builder.append("compressionQuality",compressionQuality);
        builder.append("origin",origin);
        builder.append("spatialReference",spatialReference);
        builder.append("lodInfos",lodInfos);
        return builder.toString();
    }
}
