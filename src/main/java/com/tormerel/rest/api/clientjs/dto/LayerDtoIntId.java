/*
 * Describes one map layer with integer ids for the client: its own id, its parent's id, its name,
 * its scale range, its default visibility and its child layer ids, all written by Gson under the
 * listed keys. Identity and scale range are fixed at construction, and only visibility and the
 * child list can change later.
 */
package com.tormerel.rest.api.clientjs.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Layer DTO with Integer-typed ID
 */
public final class LayerDtoIntId implements ILayerDto {

    @Expose
    @SerializedName("id")
    private final int           id;

    @Expose
    @SerializedName("name")
    private final String        name;

    @Expose
    @SerializedName("parentLayerId")
    private final int           parentLayerId;
    
    /**
     * False until setDefaultVisibility is called.
     */
    @Expose
    @SerializedName("defaultVisibility")
    private       boolean       defaultVisibility;

    /**
     * Starts as an empty list, so a layer with no children set serializes an empty array instead
     * of a null value.
     */
    @Expose
    @SerializedName("subLayerIds")
    private       List<Integer> subLayerIds = new ArrayList<Integer>();

    @Expose
    @SerializedName("minScale")
    private final double        minScale;

    @Expose
    @SerializedName("maxScale")
    private final double        maxScale;

    
    public LayerDtoIntId(final int id,final int parentLayerId,final String name,final double minScale,final double maxScale) {
        super();
        this.id            = id;
        this.parentLayerId = parentLayerId;
        this.name          = name;
        this.minScale      = minScale;
        this.maxScale      = maxScale;
    }

    public void setDefaultVisibility(final boolean defaultVisibility) {
        this.defaultVisibility = defaultVisibility;
    }

    /**
     * A null or empty argument keeps the current list, and a non-empty one is stored by reference,
     * so later changes made by the caller show up here; for example, passing an empty list after
     * [3, 4] was set leaves [3, 4].
     */
    public void setSubLayerIds(final List<Integer> subLayerIds) {
        this.subLayerIds = CollectionUtils.isNotEmpty(subLayerIds) ? subLayerIds : this.subLayerIds;
    }

    @Override
    public String toString() {
        // MULTI_LINE_STYLE puts each field on its own line for log output.
        final ToStringBuilder tsb = new ToStringBuilder(this,ToStringStyle.MULTI_LINE_STYLE);
        tsb.append("id",id);
        tsb.append("name",name);
        tsb.append("parentLayerId",parentLayerId);
        tsb.append("defaultVisibility",defaultVisibility);
        tsb.append("subLayerIds",subLayerIds);
        tsb.append("minScale",minScale);
        tsb.append("maxScale",maxScale);
        return tsb.toString();
    }
}
