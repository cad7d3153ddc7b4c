/*
 * Defines the compressions the TIFF exporters support; each label is the compression type name
 * they hand to their image write parameters.
 */
package com.tormerel.functions.export;

import com.tormerel.core.config.project.Export_Compression_List;

import org.apache.commons.lang3.Validate;

public enum CompressionType {

    NONE("None"),
    LZW("LZW"),
    JPEG("JPEG");

    private final String label;

    CompressionType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * A null source makes Validate throw; JPG becomes JPEG, and any other source constant raises
     * an AssertionError.
     */
    public static CompressionType fromExportList(Export_Compression_List source) {

        Validate.notNull(source);

        switch (source) {
        case NONE:
            return NONE;
        case LZW:
            return LZW;
        case JPG:
            return JPEG;
        default:
            throw new AssertionError("valid export compression expected");
        }
    }

}
