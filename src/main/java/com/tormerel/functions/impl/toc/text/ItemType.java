/*
 * Maps each TOC item kind to the two-letter code that TocTextFormatter prints before its status
 * columns.
 */
package com.tormerel.functions.impl.toc.text;

enum ItemType {

    PORTAL_ITEM("PI"),
    SERVICE("SV"),
    SERVICE_GROUP("SG"),
    SERVICE_LAYER_GROUP("LG"),
    SERVICE_LAYER("LY");

    private final String code;

    ItemType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
