/*
 * Describes one layer inside a feature collection or map service. It holds a feature set and a
 * layer definition from the esri bean package, plus an integer id, a name, a feature-access flag
 * and popup info, marshalled in the propOrder sequence. Unlike most beans here it has both getters
 * and setters, which are plain field reads and writes. Every property is a reference type, so an
 * unset one stays null and is left out of the output.
 */
package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Feature_Set;
import com.tormerel.comm.beans.esri.Type_Layer_Definition;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Layer", propOrder = {"featureSet", "layerDefinition", "id", "name", "featureAccess", "popupInfo"})
public class Type_Layer extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "featureSet")
    protected Type_Feature_Set featureSet;

    @XmlElement(name = "layerDefinition")
    protected Type_Layer_Definition layerDefinition;

    @XmlElement(name = "id")
    protected Integer id;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "featureAccess")
    protected Boolean featureAccess;

    @XmlElement(name = "popupInfo")
    protected Type_Popupinfo popupInfo;

    public Type_Feature_Set getFeatureSet() {
        return featureSet;
    }

    public void setFeatureSet(Type_Feature_Set value) {
        this.featureSet = value;
    }

    public Type_Layer_Definition getLayerDefinition() {
        return layerDefinition;
    }

    public void setLayerDefinition(Type_Layer_Definition value) {
        this.layerDefinition = value;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Because JAXB binds the fields here, the is-prefix on this Boolean getter has no effect on
    // the element name. It returns null when the flag was never set.
    public Boolean isFeatureAccess() {
        return featureAccess;
    }

    public void setFeatureAccess(Boolean value) {
        this.featureAccess = value;
    }

    public Type_Popupinfo getPopupInfo() {
        return popupInfo;
    }

    public void setPopupInfo(Type_Popupinfo value) {
        this.popupInfo = value;
    }

}
