/*
 * Holds the field groups, fields, features and two display flags that EditResponseFiller gathers
 * during an edit operation and later copies into the client response. The add methods and
 * setShowSymbolPreview are package-private, so only code in this package can call them. The
 * getters return the live lists, not copies, so a caller can see and change the stored content
 * through them.
 */
package com.tormerel.functions.impl.editing.gui.model;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Feature;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Field;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Field_Group;

import java.util.ArrayList;
import java.util.List;

public class EditGuiState {

    /**
     * Both flags start false and change only through their setters.
     */
    private boolean showSymbolPreview;
    private boolean showEditTemplates;
    private final List<Type_Gui5_Edit_Field_Group> editFieldGroups = new ArrayList<>();
    private final List<Type_Gui5_Edit_Field> editFields = new ArrayList<>();
    private final List<Type_Gui5_Edit_Feature> editFeatures = new ArrayList<>();

    EditGuiState() {
    }

    void addFieldGroup(final Type_Gui5_Edit_Field_Group r) {
        editFieldGroups.add(r);
    }

    void addField(Type_Gui5_Edit_Field field) {
        editFields.add(field);
    }

    void addFeature(Type_Gui5_Edit_Feature feature) {
        editFeatures.add(feature);
    }

    void setShowSymbolPreview(boolean showSymbolPreview) {
        this.showSymbolPreview = showSymbolPreview;
    }

    public void setShowEditTemplates(boolean showEditTemplates) {
        this.showEditTemplates = showEditTemplates;
    }

    public List<Type_Gui5_Edit_Field_Group> getFieldGroups() {
        return editFieldGroups;
    }

    public List<Type_Gui5_Edit_Field> getFields() {
        return editFields;
    }

    public List<Type_Gui5_Edit_Feature> getFeatures() {
        return editFeatures;
    }

    public boolean getShowSymbolPreview() {
        return showSymbolPreview;
    }

    public boolean getShowEditTemplates() {
        return showEditTemplates;
    }
}
