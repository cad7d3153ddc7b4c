package com.tormerel.functions.impl.output;

/**
 * Enumeration of charting modes (sub types).
 */
public enum ChartMode {

	/** regular case, single selection */
	SINGLE,

	/** case, several series / selections, but without line indices */
	MULTI_SERIES,

	/** case, multiple categories, several series / selections, with line indices */
	MULTI_INDEX_LINE,

	/** as MULTI_INDEX_LINE, with preview */
	MULTI_INDEX_LINE_WITH_PREVIEW

}
