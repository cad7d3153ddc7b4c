/*
 * Holds Bing imagery metadata read by JAXB: the tile image URL with its subdomains, tile size,
 * zoom range, vintage and providers. @XmlSeeAlso makes a JAXB context built for this class also
 * know BirdseyeMetadata, so a subclass element can be read as that type.
 */
package com.tormerel.functions.geoserver.bing.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Imagery metadata: tile URL template, tile size, zoom range and providers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImageryMetadata", propOrder = { "imageUrl", "imageUrlSubdomains", "imageWidth", "imageHeight", "zoomMin", "zoomMax", "vintageStart", "vintageEnd", "imageryProviders" })
@XmlSeeAlso({ BirdseyeMetadata.class })
public class ImageryMetadata extends Resource {

    @XmlElement(name = "ImageUrl")
    protected String imageUrl;

    // Unlike the provider list, this wrapper is not created lazily, so its getter returns null
    // when the element is absent.
    @XmlElement(name = "ImageUrlSubdomains")
    protected ArrayOfString imageUrlSubdomains;

    @XmlElement(name = "ImageWidth")
    protected Integer imageWidth;

    @XmlElement(name = "ImageHeight")
    protected Integer imageHeight;

    // Boxed and unchecked, so either zoom bound may be null and nothing orders them.
    @XmlElement(name = "ZoomMin")
    protected Integer zoomMin;

    @XmlElement(name = "ZoomMax")
    protected Integer zoomMax;

    // Vintage values are kept as raw text and never parsed as dates.
    @XmlElement(name = "VintageStart")
    protected String vintageStart;

    @XmlElement(name = "VintageEnd")
    protected String vintageEnd;

    // Each repeated ImageryProvider element adds one entry, with no wrapper element.
    @XmlElement(name = "ImageryProvider")
    protected List<ImageryProvider> imageryProviders;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String value) {
        this.imageUrl = value;
    }

    public ArrayOfString getImageUrlSubdomains() {
        return imageUrlSubdomains;
    }

    public void setImageUrlSubdomains(ArrayOfString value) {
        this.imageUrlSubdomains = value;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer value) {
        this.imageWidth = value;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(Integer value) {
        this.imageHeight = value;
    }

    public Integer getZoomMin() {
        return zoomMin;
    }

    public void setZoomMin(Integer value) {
        this.zoomMin = value;
    }

    public Integer getZoomMax() {
        return zoomMax;
    }

    public void setZoomMax(Integer value) {
        this.zoomMax = value;
    }

    public String getVintageStart() {
        return vintageStart;
    }

    public void setVintageStart(String value) {
        this.vintageStart = value;
    }

    public String getVintageEnd() {
        return vintageEnd;
    }

    public void setVintageEnd(String value) {
        this.vintageEnd = value;
    }

    // Never null: an empty list is created and kept on the first call, and with no setter,
    // providers are added through the returned list.
    public List<ImageryProvider> getImageryProviders() {
        if(imageryProviders == null) {
            imageryProviders = new ArrayList<>();
        }
        return this.imageryProviders;
    }

}
