/*
 * Contract for any source that produces a layer descriptor on demand.
 */
package com.tormerel.functions.impl.export.image;

import com.tormerel.core.util.LayerDescriptor;

public interface ImageProvider<T extends LayerDescriptor> {

	T getImage();
}
