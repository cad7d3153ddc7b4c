/*
 * Describes the response formats a client can request by parameter value, each pairing a MIME type
 * with an optional media format. The finders scan the constants in declaration order and return
 * the first match, comparing the value case-insensitively. Blank input gives an empty Optional.
 */
package com.tormerel.rest.api.clientjs.dto;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public enum ERestResponseFormat {

    JSON(ERestMimeType.JSON, null, "json"),
    PJSON(ERestMimeType.PJSON, null, "pjson"),
    HTML(ERestMimeType.HTML, null, "html"),
    XML(ERestMimeType.XML, null, "xml"),
    /**
     * IMAGE, IMAGE_PNG and IMAGE_JPG all answer to image, so declaration order decides.
     * findAnyFormatFromValue("image") returns IMAGE, and findNonBinaryFormatFromValue("image") is
     * empty because all three are binary.
     */
    IMAGE(ERestMimeType.IMAGE, null, "image"),
    IMAGE_PNG(ERestMimeType.IMAGE_PNG, ERestMediaFormatDto.PNG, "image"),
    IMAGE_JPG(ERestMimeType.IMAGE_JPG, ERestMediaFormatDto.JPG, "image"),
    PBF(ERestMimeType.PBF, ERestMediaFormatDto.PBF, "pbf");

    private final ERestMimeType mimeType;
    private final ERestMediaFormatDto mediaFormat;
    private final String requestParamValue;

    private ERestResponseFormat(final ERestMimeType mimeType, final ERestMediaFormatDto mediaFormat, final String requestParamValue) {
        this.mimeType = mimeType;
        this.mediaFormat = mediaFormat;
        this.requestParamValue = requestParamValue;
    }

    public ERestMimeType getMimeType() {
        return mimeType;
    }

    /**
     * Text formats and IMAGE have no media format, so they come back as an empty Optional, never
     * null.
     */
    public Optional<ERestMediaFormatDto> getMediaFormat() {
        return Optional.ofNullable(mediaFormat);
    }

    public String getMimeTypeString() {
        return mimeType.getName();
    }

    public String getRequestParamValue() {
        return requestParamValue;
    }

    public static Optional<ERestResponseFormat> findAnyFormatFromValue(final String value) {
        if (StringUtils.isNotBlank(value)) {
            for (final ERestResponseFormat format : ERestResponseFormat.values()) {
                if (StringUtils.equalsIgnoreCase(format.requestParamValue, value)) {
                    return Optional.of(format);
                }
            }
        }
        return Optional.empty();
    }

    public static Optional<ERestResponseFormat> findNonBinaryFormatFromValue(final String value) {
        if (StringUtils.isNotBlank(value)) {
            for (final ERestResponseFormat format : ERestResponseFormat.values()) {
                if (!format.mimeType.isBinary() && StringUtils.equalsIgnoreCase(format.requestParamValue, value)) {
                    return Optional.of(format);
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Uses the dto's MIME type to tell apart formats that share a value. With dto JPEG, whose MIME
     * type is IMAGE_JPG, IMAGE and IMAGE_PNG fail the MIME check and IMAGE_JPG is returned. A null
     * dto gives empty.
     */
    public static Optional<ERestResponseFormat> findBinaryFormatFromValueAndDto(final String value, final ERestMediaFormatDto dto) {
        if (StringUtils.isNotBlank(value) && dto != null) {
            for (final ERestResponseFormat format : ERestResponseFormat.values()) {
                if (format.mimeType.isBinary() && StringUtils.equalsIgnoreCase(format.requestParamValue, value)
                        && format.mimeType == dto.getMimeType()) {
                    return Optional.of(format);
                }
            }
        }
        return Optional.empty();
    }

}
