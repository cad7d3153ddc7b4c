/*
 * Extends the OGC service settings with WMS-specific switches for legends, scale denominators,
 * layer styles, pseudo hi-res output and layer encoding. Four of the flags are nullable Booleans
 * whose getters return a fixed default when unset. use_layer_encoding is handed back exactly as
 * stored.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ogc_wms_service complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ogc_wms_service")
@XmlRootElement(name = "OGC_MAPSERVICE")
public class OGC_MAPSERVICE_Config
        extends Ogc_Service
        implements Serializable {

    private static final long serialVersionUID = 44441L;
    /**
     * Nullable wrappers let an absent attribute be told apart from an explicit false, and the
     * is-getters below decide what that absence reads as.
     */
    @XmlAttribute(name = "has_wms_legend")
    protected Boolean has_Wms_Legend;
    @XmlAttribute(name = "apply_scale_denominators")
    protected Boolean apply_Scale_Denominators;
    /**
     * <br>use_layer_styles: boolean
     * <p/>
     */
    @XmlAttribute(name = "use_layer_styles")
    protected Boolean use_Layer_Styles;
    /**
     * <br>use_pseudo_hires: boolean
     *     Is the wms service a pseudo hires service
     *     <p/>
     */
    @XmlAttribute(name = "use_pseudo_hires")
    protected Boolean use_Pseudo_Hires;
    @XmlAttribute(name = "use_layer_encoding")
    protected Boolean use_Layer_Encoding;

    /**
     * Legend support is assumed on, so a missing attribute reads as true.
     */
    public boolean isHas_Wms_Legend() {
        if (has_Wms_Legend == null) {
            return true;
        } else {
            return has_Wms_Legend;
        }
    }

    public void setHas_Wms_Legend(Boolean value) {
        this.has_Wms_Legend = value;
    }

    /**
     * Unlike the legend flag, this one defaults to false when unset.
     */
    public boolean isApply_Scale_Denominators() {
        if (apply_Scale_Denominators == null) {
            return false;
        } else {
            return apply_Scale_Denominators;
        }
    }

    public void setApply_Scale_Denominators(Boolean value) {
        this.apply_Scale_Denominators = value;
    }

    /**
     * Defaults to true when the attribute is absent.
     */
    public boolean isUse_Layer_Styles() {
        if (use_Layer_Styles == null) {
            return true;
        } else {
            return use_Layer_Styles;
        }
    }

    public void setUse_Layer_Styles(Boolean value) {
        this.use_Layer_Styles = value;
    }

    /**
     * Gets the value of the use_Pseudo_Hires property.
     */
    public boolean isUse_Pseudo_Hires() {
        // Defaults to false, so pseudo hi-res applies only when the attribute explicitly says
        // true.
        if (use_Pseudo_Hires == null) {
            return false;
        } else {
            return use_Pseudo_Hires;
        }
    }

    /**
     * Sets the value of the use_Pseudo_Hires property.
     */
    public void setUse_Pseudo_Hires(Boolean value) {
        this.use_Pseudo_Hires = value;
    }

    /**
     * Returns the raw Boolean, which is null when unset, so unboxing it straight into a boolean
     * would throw NullPointerException.
     */
    public Boolean isUse_Layer_Encoding() {
        return use_Layer_Encoding;
    }

    public void setUse_Layer_Encoding(Boolean use_Layer_Encoding) {
        this.use_Layer_Encoding = use_Layer_Encoding;
    }

}
