/*
 * Describes one editable layer: its identity and label, edit permissions for geometry and
 * attributes, allowed edit actions, snapping, and links to related layers, templates and copy
 * sources. The bean nests, because edit_Layers holds further Type_Gui5_Edit_Layer instances; a
 * layer can therefore group child layers, and the XML becomes a tree. Lists have no setters and
 * are created on first access by their getters, which callers fill in place. Scalar properties use
 * setters, and only value also has a getter. JAXB reads the fields directly and writes them in the
 * long propOrder sequence.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Edit_Layer", propOrder = {"value", "id", "label", "is_Category", "default_Edit_Action", "is_Create_Geometry", "is_Edit_Geometry", "is_Create_Attributes", "is_Edit_Attributes", "edit_Actions", "edit_Layers", "vertex_Snap_Tolerance", "id_Repmodel", "is_Dimensioning", "id_Extcall", "is_Simple", "is_Allow_Many_Points_Create", "is_Multiedit", "is_Keep_Position_For_Copyfrom", "affected_Layer_Ids", "hint", "geometry_Type", "snap_Profiles", "feature_Templates", "copyfrom_Layers", "layers_With_Templates", "copy_From_M_Layers"})
public class Type_Gui5_Edit_Layer extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // value is the only scalar property this class lets Java callers read back, through getValue.
    @XmlElement(name = "value")
    protected String value;

    @XmlElement(name = "id")
    protected String id;

    @XmlElement(name = "label")
    protected String label;

    // The flag and the edit_Layers list are set independently, and the class does not derive one
    // from the other.
    @XmlElement(name = "is_category")
    protected Boolean is_Category;

    @XmlElement(name = "default_edit_action")
    protected String default_Edit_Action;

    // The four permission flags are separate Booleans, and each can be true, false or null. A null
    // flag writes no element.
    @XmlElement(name = "is_create_geometry")
    protected Boolean is_Create_Geometry;

    @XmlElement(name = "is_edit_geometry")
    protected Boolean is_Edit_Geometry;

    @XmlElement(name = "is_create_attributes")
    protected Boolean is_Create_Attributes;

    @XmlElement(name = "is_edit_attributes")
    protected Boolean is_Edit_Attributes;

    @XmlElement(name = "edit_actions")
    protected List<String> edit_Actions;

    // This list is recursive: each child layer is marshalled with the same mapping, so nesting
    // depth is limited only by the data. JAXB rejects a cycle in the object graph, so a layer must
    // not appear inside its own subtree.
    @XmlElement(name = "edit_layers")
    protected List<Type_Gui5_Edit_Layer> edit_Layers;

    // Kept as a Long, so it holds a whole number, not a fraction. Null leaves the element out.
    @XmlElement(name = "vertex_snap_tolerance")
    protected Long vertex_Snap_Tolerance;

    @XmlElement(name = "id_repmodel")
    protected String id_Repmodel;

    @XmlElement(name = "is_dimensioning")
    protected Boolean is_Dimensioning;

    @XmlElement(name = "id_extcall")
    protected String id_Extcall;

    @XmlElement(name = "is_simple")
    protected Boolean is_Simple;

    @XmlElement(name = "is_allow_many_points_create")
    protected Boolean is_Allow_Many_Points_Create;

    @XmlElement(name = "is_multiedit")
    protected Boolean is_Multiedit;

    @XmlElement(name = "is_keep_position_for_copyfrom")
    protected Boolean is_Keep_Position_For_Copyfrom;

    // Holds identifier strings, one element per entry.
    @XmlElement(name = "affected_layer_ids")
    protected List<String> affected_Layer_Ids;

    @XmlElement(name = "hint")
    protected String hint;

    @XmlElement(name = "geometry_type")
    protected String geometry_Type;

    // A single nested bean, not a list, and its setter replaces it whole.
    @XmlElement(name = "snap_profiles")
    protected Type_Gui5_Snap_Profiles snap_Profiles;

    // The four remaining lists each hold their own bean type. Each list becomes a run of repeated
    // elements named as in its annotation.
    @XmlElement(name = "feature_templates")
    protected List<Type_Gui5_Edit_Feature_Template> feature_Templates;

    @XmlElement(name = "copyfrom_layers")
    protected List<Type_Gui5_Copyfrom_Layer> copyfrom_Layers;

    @XmlElement(name = "layers_with_templates")
    protected List<Type_Gui5_Layer_With_Templates> layers_With_Templates;

    @XmlElement(name = "copy_from_m_layers")
    protected List<Type_Gui5_Copy_From_M_Layer> copy_From_M_Layers;

    // Returns the raw field, which is null when unset. Unlike the list getters, it creates
    // nothing.
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public void setIs_Category(Boolean value) {
        this.is_Category = value;
    }

    public void setDefault_Edit_Action(String value) {
        this.default_Edit_Action = value;
    }

    public void setIs_Create_Geometry(Boolean value) {
        this.is_Create_Geometry = value;
    }

    public void setIs_Edit_Geometry(Boolean value) {
        this.is_Edit_Geometry = value;
    }

    public void setIs_Create_Attributes(Boolean value) {
        this.is_Create_Attributes = value;
    }

    public void setIs_Edit_Attributes(Boolean value) {
        this.is_Edit_Attributes = value;
    }

    public List<String> getEdit_Actions() {
        if (edit_Actions == null) {
            edit_Actions = new ArrayList<String>();
        }
        return this.edit_Actions;
    }

    // Lazy creation gives each layer its own empty child list on first access. Adding a layer here
    // nests it one level below this one.
    public List<Type_Gui5_Edit_Layer> getEdit_Layers() {
        if (edit_Layers == null) {
            edit_Layers = new ArrayList<Type_Gui5_Edit_Layer>();
        }
        return this.edit_Layers;
    }

    public void setVertex_Snap_Tolerance(Long value) {
        this.vertex_Snap_Tolerance = value;
    }

    public void setId_Repmodel(String value) {
        this.id_Repmodel = value;
    }

    public void setIs_Dimensioning(Boolean value) {
        this.is_Dimensioning = value;
    }

    public void setId_Extcall(String value) {
        this.id_Extcall = value;
    }

    public void setIs_Simple(Boolean value) {
        this.is_Simple = value;
    }

    public void setIs_Allow_Many_Points_Create(Boolean value) {
        this.is_Allow_Many_Points_Create = value;
    }

    public void setIs_Multiedit(Boolean value) {
        this.is_Multiedit = value;
    }

    public void setIs_Keep_Position_For_Copyfrom(Boolean value) {
        this.is_Keep_Position_For_Copyfrom = value;
    }

    // Callers add identifiers to the returned list, and the list is never null.
    public List<String> getAffected_Layer_Ids() {
        if (affected_Layer_Ids == null) {
            affected_Layer_Ids = new ArrayList<String>();
        }
        return this.affected_Layer_Ids;
    }

    public void setHint(String value) {
        this.hint = value;
    }

    public void setGeometry_Type(String value) {
        this.geometry_Type = value;
    }

    public void setSnap_Profiles(Type_Gui5_Snap_Profiles value) {
        this.snap_Profiles = value;
    }

    public List<Type_Gui5_Edit_Feature_Template> getFeature_Templates() {
        if (feature_Templates == null) {
            feature_Templates = new ArrayList<Type_Gui5_Edit_Feature_Template>();
        }
        return this.feature_Templates;
    }

    public List<Type_Gui5_Copyfrom_Layer> getCopyfrom_Layers() {
        if (copyfrom_Layers == null) {
            copyfrom_Layers = new ArrayList<Type_Gui5_Copyfrom_Layer>();
        }
        return this.copyfrom_Layers;
    }

    public List<Type_Gui5_Layer_With_Templates> getLayers_With_Templates() {
        if (layers_With_Templates == null) {
            layers_With_Templates = new ArrayList<Type_Gui5_Layer_With_Templates>();
        }
        return this.layers_With_Templates;
    }

    public List<Type_Gui5_Copy_From_M_Layer> getCopy_From_M_Layers() {
        if (copy_From_M_Layers == null) {
            copy_From_M_Layers = new ArrayList<Type_Gui5_Copy_From_M_Layer>();
        }
        return this.copy_From_M_Layers;
    }

}
