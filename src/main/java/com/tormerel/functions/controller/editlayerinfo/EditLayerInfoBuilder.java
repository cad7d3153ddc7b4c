/*
 * Builds an Editlayer_Info that describes what a client may do with one editable layer. The three
 * setters return this so they can be chained, and they must all be called before build. If any of
 * the three inputs is missing, build returns an empty info. Otherwise it fills, in a fixed order:
 * the layer name from the config, the geometry type from the layer's spatial resource, the snap
 * profile and tolerance, the attribute and geometry edit flags from the edit type, and the edit
 * and result field lists from the configured input fields.
 */
package com.tormerel.functions.controller.editlayerinfo;

import com.tormerel.comm.beans.wocomm_cs.Editlayer_Info;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.Edittype_List;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.TOPOLOGY_ASSIGNMENT_FIELD_Config;
import com.tormerel.functions.impl.editing.data.fields.InputFieldUtil;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.snapping.SnapToleranceUtil;
import com.tormerel.functions.impl.snap.SnapProfile;

import java.util.List;

public class EditLayerInfoBuilder {
    
    /**
     * Used only to look up snap profiles for the layer.
     */
    private GroupProject authorization;
    private EditableLayer<?> layerData;
    private EDITLAYER_Config layerConfig;
    
    public EditLayerInfoBuilder setAuthorization(GroupProject authorization) {
        this.authorization = authorization;
        return this;
    }
    
    public EditLayerInfoBuilder setLayerData(EditableLayer<?> layerData) {
        this.layerData = layerData;
        return this;
    }
    
    public EditLayerInfoBuilder setLayerConfig(EDITLAYER_Config layerConfig) {
        this.layerConfig = layerConfig;
        return this;
    }
    
    /**
     * The builder can be reused: each call creates a new Editlayer_Info from whatever the three
     * fields hold at that moment.
     */
    public Editlayer_Info build() {
        if (this.authorization == null ||
         this.layerData == null ||
          this.layerConfig == null) {
            // Returns a default info instead of throwing, so callers cannot tell a missing input
            // apart from a layer that has nothing configured.
            return new Editlayer_Info();
        }
        
        Editlayer_Info editLayerInfo = new Editlayer_Info();
        fillLayerName(editLayerInfo);
        fillGeometryType(editLayerInfo);
        fillSnapProfile(editLayerInfo);
        fillEditPermissions(editLayerInfo);
        fillEditFields(editLayerInfo);
        fillResultFields(editLayerInfo);
        return editLayerInfo;
    }
    
    private void fillLayerName(Editlayer_Info editLayerInfo) {
        editLayerInfo.setLayername(layerConfig.getExtcallid());
    }
    
    private void fillGeometryType(Editlayer_Info editLayerInfo) {
        editLayerInfo.setGeometry_Type(layerData.getResource().getSpatialLayer().getGeometryType().getCode().value());
    }
    
    /**
     * Snap id and tolerance are set together, and both are set only when the registry finds a
     * profile for this layer config.
     */
    private void fillSnapProfile(Editlayer_Info editLayerInfo) {
        SnapProfile profileOfLayer = authorization
               .getSnapProfiles().getProfileRegistry()
               .findForLayer(layerConfig);
        if (profileOfLayer != null) {
            editLayerInfo.setSnap_Profile_Id(profileOfLayer.getIdentifier());
            editLayerInfo.setSnap_Tolerance_Geo(SnapToleranceUtil.getSnapTolerance(layerConfig));
        }
    }
    
    private void fillEditPermissions(Editlayer_Info editLayerInfo) {
        Edittype_List edittype = layerConfig.getEdit_Type();
        // For example, edit type GEOMETRY gives attribute=false and geometry=true, and ATTRIBUTES
        // gives attribute=true and geometry=false; a null edit type allows both.
        editLayerInfo.setAttribute_Edit_Allowed(edittype != Edittype_List.GEOMETRY);
        // The limited attribute type, whose name mentions split, explode and merge of multipart
        // geometries, is still treated as attribute-only for this flag.
        editLayerInfo.setGeometry_Edit_Allowed(edittype != Edittype_List.ATTRIBUTES && 
           edittype != Edittype_List.ATTRIBUTES_____LIMITED___GEOMETRY____SPLIT____MULTIPART___EXPLODE____MULTIPART___MERGE__);
    }
    
    private void fillEditFields(Editlayer_Info editLayerInfo) {
        if (!this.hasInputFields()) {
            return;
        }
        // All input fields are collected, including those inside field groups as gathered by
        // InputFieldUtil; fillResultFields collects the same list again on its own.
        List<INPUTFIELD_Config> inputFieldConfigs =
                InputFieldUtil.getAllInputFields(layerConfig.getINPUTFIELDLIST());
        for (INPUTFIELD_Config ifc: inputFieldConfigs) {
            if (isEditableField(ifc)) {
                // An input field can appear in the result fields but not in the edit fields, so
                // edit fields are always a subset of result fields.
                editLayerInfo.getEdit_Fields().add(ifc.getInputfield());
            }
        }
    }
    
    private void fillResultFields(Editlayer_Info editLayerInfo) {
        if (!hasInputFields()) {
            return;
        }
        List<INPUTFIELD_Config> inputFieldConfigs =
                InputFieldUtil.getAllInputFields(layerConfig.getINPUTFIELDLIST());
        for (INPUTFIELD_Config ifc: inputFieldConfigs) {
            // Every input field is listed as a result field, with no filtering.
            editLayerInfo.getResult_Fields().add(ifc.getInputfield());
        }
    }
    
    // fields referenced by a topology assignment are not offered for editing
    private static boolean isEditableField(INPUTFIELD_Config ifc) {
        return !ifc.hasReferers(TOPOLOGY_ASSIGNMENT_FIELD_Config.class);
    }
    
    /**
     * Guards against a missing input field list or a null field and group content; when either is
     * missing, both field lists stay empty.
     */
    private boolean hasInputFields() {
        return layerConfig.getINPUTFIELDLIST() != null
            && layerConfig.getINPUTFIELDLIST().getINPUTFIELDSAndINPUTFIELD_GROUPS() != null;
    }
}
