/*
 * Maps one RANGE_SLIDER_WMTS_SERVICE element to a required map-service reference and an optional
 * dimension id. The dimension getter supplies a default when none is stored.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Diese Klasse dient dem WebOffice als Konfiguration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "RANGE_SLIDER_WMTS_SERVICE")
public class RANGE_SLIDER_WMTS_SERVICE_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;

    /**
     * Typed Object and converted through AnySimpleTypeAdapter, so readers must check the runtime
     * type before casting.
     */
    @XmlAttribute(name = "ref_mapservice", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Mapservice;
    /**
     * Stays null when the attribute is absent. JAXB marshals from this field, so a missing value
     * stays missing in output even though the getter reports a default.
     */
    @XmlAttribute(name = "dimension_id")
    protected Range_Slider_Wmts_Dimension_Id_List dimension_Id;

    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * JAXB instantiates through this no-argument constructor; the dimension default is applied
     * later, in the getter.
     */
    public RANGE_SLIDER_WMTS_SERVICE_Config() {
        // Kein Code
    }

    public Object getRef_Mapservice() {
        return ref_Mapservice;
    }

    public void setRef_Mapservice(Object value) {
        this.ref_Mapservice = value;
    }

    /**
     * A service without dimension_id, or one whose setter received null, reads as TIME.
     */
    public Range_Slider_Wmts_Dimension_Id_List getDimension_Id() {
        if (dimension_Id == null) {
            return Range_Slider_Wmts_Dimension_Id_List.TIME;
        } else {
            return dimension_Id;
        }
    }

    public void setDimension_Id(Range_Slider_Wmts_Dimension_Id_List value) {
        this.dimension_Id = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }
}
