package com.tormerel.rest.util;

/**
 * Encapsulates constants for custom MyMediaType MIME Media Types used in
 * Content-Type.
 */
public class MyMediaType {

    /**
     * Custom MIME type string, not a registered media type.
     */
    public static final String APPLICATION_GSON_JSON = "application/gson-json";

    public static final String APPLICATION_PJSON = "application/pjson";

    public static final String APPLICATION_PBF = "application/x-protobuf";

    public static final String MEDIA_IMAGE_PNG = "image/png";

    public static final String MEDIA_IMAGE_JPG = "image/jpg";

    /**
     * Private constructor, so this constants holder is never instantiated.
     */
    private MyMediaType() {
    }

}
