package com.tormerel.core.config.project;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ogc_wmts_service complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ogc_wmts_service", propOrder = {
        "ags_ONPREMISE_DYNAMIC_SERVICE"
})
@XmlRootElement(name = "OGC_MAPSERVICE_WMTS")
public class OGC_MAPSERVICE_WMTS_Config
        extends Ogc_Service implements Serializable {

    private static final long serialVersionUID = 44441L;
    // The only child element listed in propOrder; the attributes below follow no element order.
    @XmlElement(name = "AGS_ONPREMISE_DYNAMIC_SERVICE")
    protected AGS_ONPREMISE_DYNAMIC_SERVICE_Config ags_ONPREMISE_DYNAMIC_SERVICE;
    @XmlAttribute(name = "has_wms_legend")
    protected Boolean has_Wms_Legend;
    // Has no default, so null means max_lod was not configured.
    @XmlAttribute(name = "max_lod")
    protected BigInteger max_Lod;
    @XmlAttribute(name = "ignore_tiling_scheme")
    protected Boolean ignore_Tiling_Scheme;
    @XmlAttribute(name = "do_check_content")
    protected Boolean do_Check_Content;
    @XmlAttribute(name = "is_high_dpi_resolution")
    protected Boolean is_High_Dpi_Resolution;
    @XmlAttribute(name = "use_layer_encoding")
    protected Boolean use_Layer_Encoding;
    @XmlAttribute(name = "transform_tile_urls")
    protected Boolean transform_Tile_Urls;
    @XmlAttribute(name = "tilematrixset")
    protected String tilematrixset;

    /**
     * Gets the value of the ags_ONPREMISE_DYNAMIC_SERVICE property.
     */
    public AGS_ONPREMISE_DYNAMIC_SERVICE_Config getAGS_ONPREMISE_DYNAMIC_SERVICE() {
        return ags_ONPREMISE_DYNAMIC_SERVICE;
    }

    /**
     * Sets the value of the ags_ONPREMISE_DYNAMIC_SERVICE property.
     */
    public void setAGS_ONPREMISE_DYNAMIC_SERVICE(AGS_ONPREMISE_DYNAMIC_SERVICE_Config value) {
        this.ags_ONPREMISE_DYNAMIC_SERVICE = value;
    }

    /**
     * Gets the value of the has_Wms_Legend property.
     */
    public boolean isHas_Wms_Legend() {
        // Legend defaults to on, matching the WMS service class.
        if (has_Wms_Legend == null) {
            return true;
        } else {
            return has_Wms_Legend;
        }
    }

    /**
     * Sets the value of the has_Wms_Legend property.
     */
    public void setHas_Wms_Legend(Boolean value) {
        this.has_Wms_Legend = value;
    }

    /**
     * Gets the value of the max_Lod property.
     */
    public BigInteger getMax_Lod() {
        return max_Lod;
    }

    /**
     * Sets the value of the max_Lod property.
     */
    public void setMax_Lod(BigInteger value) {
        this.max_Lod = value;
    }

    /**
     * Gets the value of the ignore_Tiling_Scheme property.
     */
    public boolean isIgnore_Tiling_Scheme() {
        // The tiling scheme is ignored only when explicitly set to true.
        if (ignore_Tiling_Scheme == null) {
            return false;
        } else {
            return ignore_Tiling_Scheme;
        }
    }

    /**
     * Sets the value of the ignore_Tiling_Scheme property.
     */
    public void setIgnore_Tiling_Scheme(Boolean value) {
        this.ignore_Tiling_Scheme = value;
    }

    /**
     * Gets the value of the do_Check_Content property.
     */
    public boolean isDo_Check_Content() {
        if (do_Check_Content == null) {
            return false;
        } else {
            return do_Check_Content;
        }
    }

    /**
     * Sets the value of the do_Check_Content property.
     */
    public void setDo_Check_Content(Boolean value) {
        this.do_Check_Content = value;
    }

    /**
     * Gets the value of the is_High_Dpi_Resolution property.
     */
    public boolean isIs_High_Dpi_Resolution() {
        if (is_High_Dpi_Resolution == null) {
            return false;
        } else {
            return is_High_Dpi_Resolution;
        }
    }

    /**
     * Sets the value of the is_High_Dpi_Resolution property.
     */
    public void setIs_High_Dpi_Resolution(Boolean value) {
        this.is_High_Dpi_Resolution = value;
    }

    // Unlike the other flags, this returns a nullable Boolean; callers must treat null as unset.
    public Boolean isUse_Layer_Encoding() {
        return use_Layer_Encoding;
    }

    public void setUse_Layer_Encoding(Boolean use_Layer_Encoding) {
        this.use_Layer_Encoding = use_Layer_Encoding;
    }

    /**
     * Gets the value of the transform_Tile_Urls property.
     */
    public boolean isTransform_Tile_Urls() {
        // Tile URL transformation defaults to on; only an explicit false disables it.
        if (transform_Tile_Urls == null) {
            return true;
        } else {
            return transform_Tile_Urls;
        }
    }

    /**
     * Sets the value of the transform_Tile_Urls property.
     */
    public void setTransform_Tile_Urls(Boolean value) {
        this.transform_Tile_Urls = value;
    }

    /**
     * Gets the value of the tilematrixset property.
     */
    public String getTilematrixset() {
        // Returns null when unset, with no fallback tile matrix set.
        return tilematrixset;
    }

    /**
     * Sets the value of the tilematrixset property.
     */
    public void setTilematrixset(String value) {
        this.tilematrixset = value;
    }
}
