/*
 * Plain holder for a requested product: its id, name, a value and the ExportFormat it should be
 * delivered in, all in public, nullable fields.
 */
package com.tormerel.rest.api.geoofficeonline.product.resource;

public class ProductRequest {

    public Long id;
    public String name;
    public String value;
    public ExportFormat format;

    public ProductRequest(Long id, String name, String value, ExportFormat format) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.format = format;
    }
}
