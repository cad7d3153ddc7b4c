/*
 * Lists three join kinds, each naming which side is layer or table.
 */
package com.tormerel.functions.data.join.kind;

public enum JoinType {
    LAYER_WITH_TABLE,
    TABLE_WITH_TABLE,
    TABLE_WITH_LAYER
}
