/*
 * Base for results that carry a rendered image; subclasses extend its text form.
 */
package com.tormerel.functions.impl.k5.result.impl;

import com.tormerel.functions.impl.render.RenderResult;
import com.tormerel.functions.impl.k5.result.HasImage;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class ImageResult implements HasImage {
    /**
     * Package-private so the static create methods of subclasses in this package can assign it
     * directly.
     */
    RenderResult image;

    @Override
    public RenderResult getImage() {
        return image;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("image", image);
        return builder.toString();
    }
}
