/*
 * Lists the export formats that a product request can name.
 */
package com.tormerel.rest.api.geoofficeonline.product.resource;

public enum ExportFormat {

    DXF,
    PDF,
    PDF_ORIGINAL,
    XML,
    ZIP
}
