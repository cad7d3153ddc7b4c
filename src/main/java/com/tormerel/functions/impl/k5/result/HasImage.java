package com.tormerel.functions.impl.k5.result;

import com.tormerel.functions.impl.render.RenderResult;

/**
 * Marks results that carry a rendered image.
 */
public interface HasImage {
    RenderResult getImage();

    /**
     * The rendered image; same as {@link #getImage()}.
     */
    default RenderResult getRenderResult() {
        return getImage();
    }
}
