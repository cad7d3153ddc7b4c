/*
 * Maps MIME type strings and URL file extensions to constants that carry a content category.
 * fromMimeOrUrl chooses between prefix matching on the MIME string and extension matching on the
 * URL; both scan constants in declaration order and fall back to UNRECOGNIZED, so reordering
 * constants changes results. parseCharset separately extracts the charset parameter of a
 * Content-Type value.
 */
package com.tormerel.core.util.net;

import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public enum MimeType {

    TXT_PLAIN("text/plain", "txt", ContentCategory.TXT),
    TXT_XML("text/xml", "xml", ContentCategory.XML),
    TXT_HTML("text/html", "html", ContentCategory.HTML),
    TXT_JSON("text/json", "json", ContentCategory.JSON),
    TXT_XJSON("text/x-json", "json", ContentCategory.JSON),

    IMG_BMP("image/bmp", "bmp", ContentCategory.IMG),
    IMG_JPG("image/jpg", "jpg", ContentCategory.IMG),
    IMG_JPEG("image/jpeg", "jpeg", ContentCategory.IMG),
    IMG_PNG("image/png", "png", ContentCategory.IMG),
    IMG_GIF("image/gif", "gif", ContentCategory.IMG),
    IMG_TIFF("image/tiff", "tiff", ContentCategory.IMG),
    IMG_PDF("image/pdf", "pdf", ContentCategory.IMG),
    IMG_SVG("image/svg+xml", "svg", ContentCategory.IMG),
    IMG_TGA("image/x-tga", "tga", ContentCategory.IMG),
    APP_OGC_WMS_XML("application/vnd.ogc.wms_xml", "xml", ContentCategory.XML),
    APP_OGC_SE_XML("application/vnd.ogc.se_xml", "xml", ContentCategory.XML),
    APP_WWW_FORM_ENC("application/x-www-form-urlencoded", "xml", ContentCategory.XML),
    APP_XML("application/xml", "xml", ContentCategory.XML),
    APP_GML_XML("application/gml+xml", "xml", ContentCategory.XML),
    APP_XHTML_XML("application/xhtml+xml", "xml", ContentCategory.XML),
    APP_SOAP_XML("application/soap+xml", "xml", ContentCategory.XML),

    APP_PDF("application/pdf", "pdf", ContentCategory.IMG),
    APP_JSON("application/json", "json", ContentCategory.JSON),

    APP_PBF("application/x-protobuf", "pbf", ContentCategory.PBF),

    /**
     * Entries with an empty MIME type can only be found by extension, since fromMimeType skips
     * them.
     */
    APP_AIX("", "aix", ContentCategory.IMG), // Adobe Illustrator
    APP_EMF("", "emf", ContentCategory.IMG),

    APP_EPS("application/postscript", "eps", ContentCategory.IMG), // Postscript

    /**
     * Fallback returned by fromMimeType and fromUrl when no constant matches.
     */
    UNRECOGNIZED("", "", ContentCategory.UNKNOWN);

    private final String mimeType;
    private final String extension;
    private final ContentCategory category;

    MimeType(final String mimeType, final String extension, final ContentCategory category) {
        this.mimeType = mimeType;
        this.extension = extension;
        this.category = category;
    }

    /**
     * Returns the MIME type. Returns an empty String for entries without a known MIME type.
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Alias for getMimeType.
     */
    public String getValue() {
        return getMimeType();
    }

    public ContentCategory getCategory() {
        return category;
    }

    public static MimeType fromMimeOrUrl(final String mimeType, final URL url) {
        // A blank MIME string, including null, falls through to extension matching on the URL.
        if (StringUtils.isNotBlank(mimeType)) {
            return fromMimeType(mimeType);
        } else {
            return fromUrl(url);
        }
    }

    /**
     * Returns <code>null</code> if no character encoding can be determined.
     *
     * @param value
     *            A String MIME type, typically from an HTTP ContentType header
     * @return the CharsetType, or <code>null</code> if none could be determined.
     */
    public static CharsetType parseCharset(final String value) {
        if (StringUtils.isNotBlank(value)) {
            try {
                // Everything after the first "charset=" is handed to CharsetType.fromName, e.g.
                // "text/html; charset=UTF-8" yields the name "UTF-8".
                final String charsetStart = "charset=";
                if (!value.contains(charsetStart)) {
                    return null;
                } else {
                    final String charsetName = value.substring(value.indexOf(charsetStart) + charsetStart.length());
                    return CharsetType.fromName(charsetName);
                }
            } catch (Exception e) {
                // Parsing failures are logged with the FAILOVER code and reported as null instead
                // of being thrown.
                ThrowableUtil
                        .wrapWithCode("Failed to parse the character set from the MIME type: " + value, e,
                                LOG_ERROR_CODE.FAILOVER)
                        .log();
                return null;
            }
        }
        return null;
    }

    /*
     * Does not return null. Returns UNRECOGNIZED to indicate no match.
     */
    public static MimeType fromMimeType(final String mimeType) {
        if (StringUtils.isNotBlank(mimeType)) {
            for (MimeType mt : values()) {
                // entries without a MIME type would match any input
                if (!mt.mimeType.isEmpty() && StringUtils.startsWith(mimeType, mt.mimeType)) {
                    return mt;
                }
            }
        }
        return UNRECOGNIZED;
    }

    private static MimeType fromUrl(final URL url) {
        if (url != null) {
            for (MimeType mt : values()) {
                final Matcher matcher =
                        Pattern.compile("(?i)(.)+[.]\\b" + mt.extension + "\\b").matcher(url.toExternalForm());
                if (matcher.matches()) {
                    return mt;
                }
            }
        }
        return UNRECOGNIZED;
    }

}
