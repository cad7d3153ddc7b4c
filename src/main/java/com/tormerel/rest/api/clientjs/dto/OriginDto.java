/*
 * Immutable x/y pair, set once in the constructor, that Gson writes as an object with keys x and
 * y; TileInfoDto holds one as its origin.
 */
package com.tormerel.rest.api.clientjs.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Origin DTO
 */
public class OriginDto {

    @Expose
    @SerializedName("x")
    private final double x;

    @Expose
    @SerializedName("y")
    private final double y;

    
    public OriginDto(final double x,final double y) {
        super();
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        // Prints x and y on separate lines for logging.
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.append("x",x);
        tsb.append("y",y);
        return tsb.toString();
    }
}
