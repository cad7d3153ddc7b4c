/*
 * Extends Layer with feature-service layer metadata: templates, index names, id and version
 * fields, and a series of flags and scales that are all kept as text. JAXB writes the inherited
 * Layer properties first and then these 18 in propOrder order. The two lists have lazy getters,
 * objectIdField has both a getter and a setter, and every other field is set only.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.esri.Feature_Template;
import com.tormerel.comm.beans.esri.Layer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Layer_Featureserver", propOrder = {"templates", "indexes", "objectIdField", "currentVersion", "copyrightText", "editFieldsInfo", "ownershipBasedAccessControlForFeatures", "syncCanReturnChanges", "isDataVersioned", "supportsRollbackOnFailureParameter", "effectiveMinScale", "effectiveMaxScale", "enableZDefaults", "ZDefault", "allowGeometryUpdates", "htmlPopupType", "globalIdField", "hasStaticData"})
public class Layer_Featureserver extends Layer implements Serializable {

    private static final long serialVersionUID = 1L;

    // The Feature_Template items are written as repeated templates elements.
    @XmlElement(name = "templates")
    protected List<Feature_Template> templates;

    // Each index is a single string, written as its own indexes element.
    @XmlElement(name = "indexes")
    protected List<String> indexes;

    // This is the only scalar field here that can also be read back.
    @XmlElement(name = "objectIdField")
    protected String objectIdField;

    @XmlElement(name = "currentVersion")
    protected String currentVersion;

    @XmlElement(name = "copyrightText")
    protected String copyrightText;

    @XmlElement(name = "editFieldsInfo")
    protected String editFieldsInfo;

    @XmlElement(name = "ownershipBasedAccessControlForFeatures")
    protected String ownershipBasedAccessControlForFeatures;

    @XmlElement(name = "syncCanReturnChanges")
    protected String syncCanReturnChanges;

    // Although it looks like a flag, it is a String, so values such as "true" are copied as
    // written with no parsing.
    @XmlElement(name = "isDataVersioned")
    protected String isDataVersioned;

    @XmlElement(name = "supportsRollbackOnFailureParameter")
    protected String supportsRollbackOnFailureParameter;

    // A scale held as text, so nothing checks that it is numeric, and the min and max scales are
    // never compared.
    @XmlElement(name = "effectiveMinScale")
    protected String effectiveMinScale;

    @XmlElement(name = "effectiveMaxScale")
    protected String effectiveMaxScale;

    @XmlElement(name = "enableZDefaults")
    protected String enableZDefaults;

    // The name starts with a capital Z, and propOrder must match the field name exactly for the
    // JAXB context to be built.
    @XmlElement(name = "ZDefault")
    protected String ZDefault;

    @XmlElement(name = "allowGeometryUpdates")
    protected String allowGeometryUpdates;

    @XmlElement(name = "htmlPopupType")
    protected String htmlPopupType;

    @XmlElement(name = "globalIdField")
    protected String globalIdField;

    @XmlElement(name = "hasStaticData")
    protected String hasStaticData;

    // Lazily created, so templates are added through the returned list.
    public List<Feature_Template> getTemplates() {
        if (templates == null) {
            templates = new ArrayList<Feature_Template>();
        }
        return this.templates;
    }

    // Same lazy pattern as getTemplates(); it never returns null.
    public List<String> getIndexes() {
        if (indexes == null) {
            indexes = new ArrayList<String>();
        }
        return this.indexes;
    }

    public String getObjectIdField() {
        return objectIdField;
    }

    public void setObjectIdField(String value) {
        this.objectIdField = value;
    }

    // This and each setter below stores the value as given, null included, and null leaves that
    // element out of the XML.
    public void setCurrentVersion(String value) {
        this.currentVersion = value;
    }

    public void setCopyrightText(String value) {
        this.copyrightText = value;
    }

    public void setEditFieldsInfo(String value) {
        this.editFieldsInfo = value;
    }

    public void setOwnershipBasedAccessControlForFeatures(String value) {
        this.ownershipBasedAccessControlForFeatures = value;
    }

    public void setSyncCanReturnChanges(String value) {
        this.syncCanReturnChanges = value;
    }

    public void setIsDataVersioned(String value) {
        this.isDataVersioned = value;
    }

    public void setSupportsRollbackOnFailureParameter(String value) {
        this.supportsRollbackOnFailureParameter = value;
    }

    public void setEffectiveMinScale(String value) {
        this.effectiveMinScale = value;
    }

    public void setEffectiveMaxScale(String value) {
        this.effectiveMaxScale = value;
    }

    public void setEnableZDefaults(String value) {
        this.enableZDefaults = value;
    }

    public void setZDefault(String value) {
        this.ZDefault = value;
    }

    public void setAllowGeometryUpdates(String value) {
        this.allowGeometryUpdates = value;
    }

    public void setHtmlPopupType(String value) {
        this.htmlPopupType = value;
    }

    public void setGlobalIdField(String value) {
        this.globalIdField = value;
    }

    public void setHasStaticData(String value) {
        this.hasStaticData = value;
    }

}
