/*
 * Maps the REFERENCED_STYLE element, which holds one required reference to an analysis style as an
 * attribute, plus an optional RowID.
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
@XmlRootElement(name = "REFERENCED_STYLE")
public class REFERENCED_STYLE_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;

    /**
     * Typed Object and routed through AnySimpleTypeAdapter, so callers must check its runtime type
     * before casting.
     */
    @XmlAttribute(name = "ref_analysis_style", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Analysis_Style;

    /**
     * Unlike the sibling config classes, this constant is WebOffice Basic rather than WebOffice
     * Standard. As a static final it is shared by every instance and cannot be set per object.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public REFERENCED_STYLE_Config() {
        // Kein Code
    }

    public Object getRef_Analysis_Style() {
        return ref_Analysis_Style;
    }

    public void setRef_Analysis_Style(Object value) {
        this.ref_Analysis_Style = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }
}
