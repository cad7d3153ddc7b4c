/*
 * Index field whose value falls back to the empty-image URL when its layout type is IMAGE and
 * nothing else resolves.
 */
package com.tormerel.functions.impl.print.element;

import com.tormerel.functions.impl.print.field.PrintField;

/**
 * Index field of a print layout.
 */
public class IndexField extends FallbackImageField {

	public static final String INDEX = "syn_index";

	public static final String INDEX_CAPTION = "syn_index_caption";

	public IndexField(final PrintField layout) {
		super(layout);
	}

}
