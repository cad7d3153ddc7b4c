/*
 * Carries a spatial reference for the client as optional well-known ids, a name and a WKT string,
 * each null until set. The int setters treat -1 as no value, and Gson by default leaves null
 * fields out, so unset parts are simply absent from the JSON.
 */
package com.tormerel.rest.api.clientjs.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Spatial reference DTO
 */
public final class SpatialReferenceDto {

    /**
     * Boxed so it can stay null, which keeps the wkid key out of default Gson output until a real
     * id is set.
     */
    @Expose
    @SerializedName("wkid")
    private Integer wkid;

    @Expose
    @SerializedName("latestWkid")
    private Integer latestWkid;
    
    @Expose
    @SerializedName("name")
    private String  name;

    @Expose
    @SerializedName("wkt")
    private String  wkt;


    /**
     * A -1 argument is ignored, so the field keeps its previous value: null if it was never set,
     * or an earlier id, because -1 cannot clear it.
     */
    public void setWkid(final int wkid) {
        if (wkid != -1) {
            this.wkid = wkid;
        }
    }

    /**
     * Follows the same -1 rule as setWkid, applied to latestWkid.
     */
    public void setLatestWkid(final int latestWkid) {
        if (latestWkid != -1) {
            this.latestWkid = latestWkid;
        }
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setWkt(final String wkt) {
        this.wkt = wkt;
    }

    public Integer getWkid() {
        return wkid;
    }

    public Integer getLatestWkid() {
        return latestWkid;
    }

    public String getName() {
        return name;
    }

    public String getWktString() {
        return wkt;
    }

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this,ToStringStyle.MULTI_LINE_STYLE);
        tsb.append("wkid",wkid);
        tsb.append("latestWkid",latestWkid);
        tsb.append("name",name);
        tsb.append("wkt",wkt);
        return tsb.toString();
    }
}
