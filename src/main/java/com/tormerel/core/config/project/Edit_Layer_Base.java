/*
 * Holds the edit-layer settings shared by the two subclasses named in XmlSeeAlso, each mapped to
 * an XML attribute of the edit_layer_base type. Every setting is stored boxed so that an absent
 * attribute stays null. Each getter except those for the reference, call id and row id then turns
 * null into a fixed default. Setters store the value as given, null included, so setting null
 * restores the default on the next read.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_layer_base")
@XmlSeeAlso({EDITLAYER_WFS_Config.class, EDITLAYER_Config.class})
public class Edit_Layer_Base extends ProjectConfigParameter implements Serializable
{
    private static final long  serialVersionUID                     = 44441L;
    // Null means unset here; getEdit_Type supplies the default.
    @XmlAttribute(name = "edit_type")
    protected Edittype_List edit_Type;
    @XmlAttribute(name = "default_editlayer")
    protected Boolean          default_Editlayer;
    @XmlAttribute(name = "show_edit_templates")
    protected Boolean          show_Edit_Templates;
    @XmlAttribute(name = "show_layer_symbols")
    protected Boolean          show_Layer_Symbols;
    @XmlAttribute(name = "use_edit_after_create")
    protected Boolean          use_Edit_After_Create;
    // Kept as an Object through the adapter. No default applies, and its getter may return null.
    @XmlAttribute(name = "ref_repmodel")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object           ref_Repmodel;
    @XmlAttribute(name = "extcallid")
    protected String           extcallid;
    // Boxed Long: null marks an absent attribute, which getVertex_Snap_Tolerance turns into 10.
    @XmlAttribute(name = "vertex_snap_tolerance")
    protected Long             vertex_Snap_Tolerance;
    @XmlAttribute(name = "dimensioning")
    protected Boolean          dimensioning;
    @XmlAttribute(name = "do_usertracking")
    protected Boolean          do_Usertracking;
    @XmlAttribute(name = "multi_edit")
    protected Boolean          multi_Edit;
    @XmlAttribute(name = "multiline_split_on_vertices")
    protected Boolean          multiline_Split_On_Vertices;
    @XmlAttribute(name = "simple_editmode")
    protected Boolean          simple_Editmode;
    @XmlAttribute(name = "ignore_check_consistency_for_create")
    protected Boolean          ignore_Check_Consistency_For_Create;
    @XmlAttribute(name = "explode_multipart_mode")
    protected Explode_Multipart_Mode_List explode_Multipart_Mode;
    @XmlAttribute(name = "allow_many_points_create")
    protected Boolean          allow_Many_Points_Create;
    @XmlAttribute(name = "merge_adjacent_objects_only")
    protected Boolean          merge_Adjacent_Objects_Only;
    @XmlAttribute(name = "use_um_filter_on_value_lists")
    protected Boolean          use_Um_Filter_On_Value_Lists;
    @XmlAttribute(name = "keep_position_for_copyfrom")
    protected Boolean          keep_Position_For_Copyfrom;
    @XmlAttribute(name = "allow_mapwidget_only")
    protected Boolean          allow_Mapwidget_Only;
    // Constant for every instance. Its value differs from the LIC constant in EXT_FILTER_Config.
    @XmlAttribute(name = "lic")
    public static final String LIC                        = "WebOffice Advanced";
    @XmlAttribute(name = "RowID")
    protected Long             rowID;

    // An unset edit type reads as ATTRIBUTES_____GEOMETRY. For example, an element with no
    // edit_type attribute reports that constant, not null.
    public Edittype_List getEdit_Type()
    {
        if (edit_Type == null) {
            return Edittype_List.ATTRIBUTES_____GEOMETRY;
        }
        return edit_Type;
    }

    public void setEdit_Type(final Edittype_List edit_Type)
    {
        this.edit_Type = edit_Type;
    }

    // Checks for null before unboxing, because unboxing a null Boolean would throw. An absent
    // attribute reads as false.
    public boolean isDefault_Editlayer()
    {
        if (default_Editlayer == null) {
            return false;
        }
        return default_Editlayer;
    }

    public void setDefault_Editlayer(final Boolean default_Editlayer)
    {
        this.default_Editlayer = default_Editlayer;
    }

    // Defaults to true, unlike most flags here: a missing show_edit_templates attribute still
    // reads as true.
    public boolean isShow_Edit_Templates()
    {
        if (show_Edit_Templates == null) {
            return true;
        }
        return show_Edit_Templates;
    }

    // Passing null does not store false; it makes the getter fall back to true again.
    public void setShow_Edit_Templates(final Boolean show_Edit_Templates)
    {
        this.show_Edit_Templates = show_Edit_Templates;
    }

    public boolean isShow_Layer_Symbols()
    {
        if (show_Layer_Symbols == null) {
            return false;
        }
        return show_Layer_Symbols;
    }

    public void setShow_Layer_Symbols(final Boolean show_Layer_Symbols)
    {
        this.show_Layer_Symbols = show_Layer_Symbols;
    }

    public boolean isUse_Edit_After_Create()
    {
        if (use_Edit_After_Create == null) {
            return false;
        }
        return use_Edit_After_Create;
    }

    public void setUse_Edit_After_Create(final Boolean use_Edit_After_Create)
    {
        this.use_Edit_After_Create = use_Edit_After_Create;
    }

    public Object getRef_Repmodel()
    {
        return ref_Repmodel;
    }

    public void setRef_Repmodel(final Object ref_Repmodel)
    {
        this.ref_Repmodel = ref_Repmodel;
    }

    public String getExtcallid()
    {
        return extcallid;
    }

    public void setExtcallid(final String extcallid)
    {
        this.extcallid = extcallid;
    }

    // Returns a primitive long, so the boxed value is unboxed only when present. With no attribute
    // the result is 10; with vertex_snap_tolerance="25" it is 25.
    public long getVertex_Snap_Tolerance()
    {
        if (vertex_Snap_Tolerance==null) {
            return 10;
        }
        return vertex_Snap_Tolerance;
    }

    public void setVertex_Snap_Tolerance(final Long vertex_Snap_Tolerance)
    {
        this.vertex_Snap_Tolerance = vertex_Snap_Tolerance;
    }

    public boolean isDimensioning()
    {
        if (dimensioning == null) {
            return false;
        }
        return dimensioning;
    }

    public void setDimensioning(final Boolean dimensioning)
    {
        this.dimensioning = dimensioning;
    }

    // Another flag that defaults to true when unset, so it reads as on unless the XML sets
    // do_usertracking to false.
    public boolean isDo_Usertracking()
    {
        if (do_Usertracking == null) {
            return true;
        }
        return do_Usertracking;
    }

    public void setDo_Usertracking(final Boolean do_Usertracking)
    {
        this.do_Usertracking = do_Usertracking;
    }

    public boolean isMulti_Edit()
    {
        if (multi_Edit == null) {
            return false;
        }
        return multi_Edit;
    }

    public void setMulti_Edit(final Boolean multi_Edit)
    {
        this.multi_Edit = multi_Edit;
    }

    public boolean isMultiline_Split_On_Vertices()
    {
        if (multiline_Split_On_Vertices == null) {
            return false;
        }
        return multiline_Split_On_Vertices;
    }

    public void setMultiline_Split_On_Vertices(final Boolean multiline_Split_On_Vertices)
    {
        this.multiline_Split_On_Vertices = multiline_Split_On_Vertices;
    }

    public boolean isSimple_Editmode()
    {
        if (simple_Editmode == null) {
            return false;
        }
        return simple_Editmode;
    }

    public void setSimple_Editmode(final Boolean simple_Editmode)
    {
        this.simple_Editmode = simple_Editmode;
    }

    // Also defaults to true when unset, so the flag reads as on unless the attribute explicitly
    // says false.
    public boolean isIgnore_Check_Consistency_For_Create()
    {
        if (ignore_Check_Consistency_For_Create == null) {
            return true;
        }
        return ignore_Check_Consistency_For_Create;
    }

    // Storing null here brings back the true default, not false.
    public void setIgnore_Check_Consistency_For_Create(final Boolean ignore_Check_Consistency_For_Create)
    {
        this.ignore_Check_Consistency_For_Create = ignore_Check_Consistency_For_Create;
    }

    // An absent explode_multipart_mode reads as ALL___PARTS___TO___FEATURES.
    public Explode_Multipart_Mode_List getExplode_Multipart_Mode()
    {
        if (explode_Multipart_Mode == null) {
            return Explode_Multipart_Mode_List.ALL___PARTS___TO___FEATURES;
        }
        return explode_Multipart_Mode;
    }

    public void setExplode_Multipart_Mode(final Explode_Multipart_Mode_List explode_Multipart_Mode)
    {
        this.explode_Multipart_Mode = explode_Multipart_Mode;
    }

    // Like the other flags without a true default, null reads as false.
    public boolean isAllow_Many_Points_Create()
    {
        if (allow_Many_Points_Create == null) {
            return false;
        }
        return allow_Many_Points_Create;
    }

    public void setAllow_Many_Points_Create(final Boolean allow_Many_Points_Create)
    {
        this.allow_Many_Points_Create = allow_Many_Points_Create;
    }

    public boolean isMerge_Adjacent_Objects_Only()
    {
        if (merge_Adjacent_Objects_Only == null) {
            return false;
        }
        return merge_Adjacent_Objects_Only;
    }

    public void setMerge_Adjacent_Objects_Only(final Boolean merge_Adjacent_Objects_Only)
    {
        this.merge_Adjacent_Objects_Only = merge_Adjacent_Objects_Only;
    }

    public boolean isUse_Um_Filter_On_Value_Lists()
    {
        if (use_Um_Filter_On_Value_Lists == null) {
            return false;
        }
        return use_Um_Filter_On_Value_Lists;
    }

    public void setUse_Um_Filter_On_Value_Lists(final Boolean use_Um_Filter_On_Value_Lists)
    {
        this.use_Um_Filter_On_Value_Lists = use_Um_Filter_On_Value_Lists;
    }

    public boolean isKeep_Position_For_Copyfrom()
    {
        if (keep_Position_For_Copyfrom == null) {
            return false;
        }
        return keep_Position_For_Copyfrom;
    }

    public void setKeep_Position_For_Copyfrom(final Boolean keep_Position_For_Copyfrom)
    {
        this.keep_Position_For_Copyfrom = keep_Position_For_Copyfrom;
    }

    // Same pattern: null, meaning absent, gives false, and only an explicit true attribute gives
    // true.
    public boolean isAllow_Mapwidget_Only()
    {
        if (allow_Mapwidget_Only == null) {
            return false;
        }
        return allow_Mapwidget_Only;
    }

    public void setAllow_Mapwidget_Only(final Boolean allow_Mapwidget_Only)
    {
        this.allow_Mapwidget_Only = allow_Mapwidget_Only;
    }

    // No default: a missing RowID attribute returns null, so callers receive null in that case.
    public Long getRowID()
    {
        return rowID;
    }

    public void setRowID(final Long rowID)
    {
        this.rowID = rowID;
    }
    

}
