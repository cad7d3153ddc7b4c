/*
 * Lists the MIME types the REST layer answers with, each flagged as binary or text;
 * ERestResponseFormat uses that flag to split its lookups.
 */
package com.tormerel.rest.api.clientjs.dto;

public enum ERestMimeType {
    JSON(false, "application/json"),
    PJSON(false, "application/pjson"),
    HTML(false, "text/html"),
    XML(false, "text/xml"),
    IMAGE(true, "image/*"),
    IMAGE_PNG(true, "image/png"),
    IMAGE_JPG(true, "image/jpg"),
    PBF(true, "application/x-protobuf");

    private final boolean binary;
    private final String typeName;

    private ERestMimeType(boolean binary, String typeName) {
        this.binary = binary;
        this.typeName = typeName;
    }

    public boolean isBinary() {
        return binary;
    }

    public String getName() {
        return typeName;
    }

}
