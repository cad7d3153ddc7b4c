/*
 * Plain mutable holder for a product's id, name, size and path, set by its constructor and
 * changeable through its public fields.
 */
package com.tormerel.rest.api.geoofficeonline.product.resource;

public class ProductInfo {

    public Long id;
    public String name;
    public Long size;
    public String path;

    public ProductInfo(Long id, String name, Long size, String path) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.path = path;
    }
}
