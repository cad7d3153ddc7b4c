/*
 * Describes one map layer with string ids for the client: its id, its parent's id, its name, its
 * scale range, its default visibility and its child layer ids, which Gson writes under the listed
 * keys. The id, parent, name and scales are final; only visibility and the child list can be
 * changed after construction.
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
 * Layer DTO with String-typed ID
 */
public final class LayerDtoStringId implements ILayerDto {

    @Expose
    @SerializedName("id")
    private final String        id;

    @Expose
    @SerializedName("name")
    private final String        name;

    @Expose
    @SerializedName("parentLayerId")
    private final String        parentLayerId;

    /**
     * Remains false unless setDefaultVisibility is called.
     */
    @Expose
    @SerializedName("defaultVisibility")
    private       boolean       defaultVisibility;

    /**
     * Initialised empty so the subLayerIds key is written as an empty array when no children are
     * given.
     */
    @Expose
    @SerializedName("subLayerIds")
    private       List<String>  subLayerIds = new ArrayList<String>();

    @Expose
    @SerializedName("minScale")
    private final double        minScale;

    @Expose
    @SerializedName("maxScale")
    private final double        maxScale;

    
    public LayerDtoStringId(final String id,final String parentLayerId,final String name,final double minScale,final double maxScale) {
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

    public void setSubLayerIds(final List<String> subLayerIds) {
        // Null or empty input leaves the existing list in place, while a non-empty list replaces
        // it by reference rather than by copy; for example, after setting ["a"], a later call with
        // null still leaves ["a"].
        this.subLayerIds = CollectionUtils.isNotEmpty(subLayerIds) ? subLayerIds : this.subLayerIds;
    }

    @Override
    public String toString() {
        // Lists every field on a separate line for logging.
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
