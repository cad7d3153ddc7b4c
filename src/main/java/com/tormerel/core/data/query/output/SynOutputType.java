/*
 * Three constants; ordinal() follows declaration order, so SYN_OUTPUT_TYPE_3 is first.
 */
package com.tormerel.core.data.query.output;

public enum SynOutputType {
	SYN_OUTPUT_TYPE_3, SYN_OUTPUT_TYPE_1, SYN_OUTPUT_TYPE_2;
}
