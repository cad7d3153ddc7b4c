package com.tormerel.functions.impl.fts.admin;

/**
 * Types of field lists: search fields and result fields.
 */
public enum FieldListType {
    /**
     * Tells the two kinds of field lists apart.
     */
    SEARCHFIELD_LIST,
    RESULTFIELD_LIST
}
