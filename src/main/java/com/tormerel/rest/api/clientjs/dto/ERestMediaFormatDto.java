/*
 * Ties each media format to its MIME type, its EImageFormat, a file extension and the request
 * parameter values that select it. The two static finders turn an EImageFormat or a raw request
 * value into a constant and return null when nothing matches.
 */
package com.tormerel.rest.api.clientjs.dto;

import com.tormerel.comm.image.EImageFormat;

import java.util.Locale;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public enum ERestMediaFormatDto {
    PNG(ERestMimeType.IMAGE_PNG, EImageFormat.PNG, "png", "png", "png8", "png24", "png32"),
    JPG(ERestMimeType.IMAGE_JPG, EImageFormat.JPG, "jpg", "jpg"),
    JPEG(ERestMimeType.IMAGE_JPG, EImageFormat.JPEG, "jpeg", "jpeg"),
    /**
     * PBF has no image format, so forImageFormat can never return it.
     */
    PBF(ERestMimeType.PBF, null, "pbf", "pbf");

    private final ERestMimeType mimeType;
    private final EImageFormat imageFormat;
    private final String extension;
    private final String[] requestValues;

    private ERestMediaFormatDto(ERestMimeType mimeType, EImageFormat imageFormat, String extension, String... requestValues) {
        this.mimeType = mimeType;
        this.imageFormat = imageFormat;
        this.extension = extension;
        this.requestValues = requestValues;
    }

    public String getExtension() {
        return extension;
    }

    public ERestMimeType getMimeType() {
        return mimeType;
    }

    public EImageFormat getImageFormat() {
        return imageFormat;
    }

    /**
     * Scans the constants in declaration order and returns the first whose imageFormat is the same
     * constant; null input skips the scan.
     */
    public static ERestMediaFormatDto forImageFormat(final EImageFormat format) {
        if (format != null) {
            for (final ERestMediaFormatDto dto : ERestMediaFormatDto.values()) {
                if (dto.imageFormat == format) {
                    return dto;
                }
            }
        }
        return null;
    }

    public static ERestMediaFormatDto forRequestParamValue(String value) {
        if (StringUtils.isNotBlank(value)) {
            for (ERestMediaFormatDto dto : ERestMediaFormatDto.values()) {
                // The value is lowercased with the English locale, so client casing does not
                // matter. For example, PNG24 becomes png24 and matches PNG; the stored values are
                // already lowercase.
                if (ArrayUtils.contains(dto.requestValues, value.toLowerCase(Locale.ENGLISH))) {
                    return dto;
                }
            }
        }
        return null;
    }

}
