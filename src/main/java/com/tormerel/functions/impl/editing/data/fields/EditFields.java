/*
 * Reads edit input field configuration. It flattens a field list into its groups or its fields,
 * walks a field's parents up to its group, its field list and its edit layer, and resolves the
 * lookup definition for a field. Parent navigation assumes a field sits either directly in a field
 * list or in a group inside one; detached fields build that same chain so the navigation also
 * works without a real config tree. Lookup resolution searches a WFS layer's own lookup list. For
 * other edit layers it searches the layer's own list first, then the query of the layer referring
 * to the layer's id mapping.
 */
package com.tormerel.functions.impl.editing.data.fields;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.EDITLAYER_WFS_Config;
import com.tormerel.core.config.project.Edit_Layer_Base;
import com.tormerel.core.config.project.INPUTFIELDLIST_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.INPUTFIELD_GROUP_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.LOOKUP_DEF_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.Sortorder_List;
import com.tormerel.functions.impl.lookup.config.LookupFinder;
import com.tormerel.functions.impl.lookup.config.LookupDefinition;
import com.tormerel.functions.impl.lookup.config.LookupDefinitionFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Provides access to np-config elements that are needed outside the realm of
 * np-config
 */
public class EditFields {

    private EditFields() {
        // utility
    }

    /**
     * Transforms the provided list-config to a set of INPUTFIELD_GROUP_Config
     *
     * @param fieldList the INPUTFIELDLIST_Config which was first created to contains the fields and groups
     *
     * @return the list of groups
     */
    public static List<INPUTFIELD_GROUP_Config> getInputFieldGroups(final INPUTFIELDLIST_Config fieldList) {
        // A null list yields an empty mutable list rather than null.
        if (fieldList == null) {
            return new ArrayList<>();
        }

        // The HashSet drops repeated group entries, so the returned order does not follow the
        // config order.
        final Set<INPUTFIELD_GROUP_Config> groups = new HashSet<>();

        for (final ProjectConfigParameter config : fieldList.getINPUTFIELDSAndINPUTFIELD_GROUPS()) {
            if (config instanceof INPUTFIELD_GROUP_Config) {
                groups.add((INPUTFIELD_GROUP_Config)config);
            }
        }

        return new ArrayList<>(groups);
    }

    /**
     * Finds all registered fields
     *
     * @param fieldList the INPUTFIELDLIST_Config which was first created to contain the fields and groups
     *
     * @return a list of all fields; this includes fields that are contained in groups
     */
    public static List<INPUTFIELD_Config> getAllInputFields(final INPUTFIELDLIST_Config fieldList) {
        if (fieldList == null) {
            return new ArrayList<>();
        }

        // Fields keep config order, with a group's fields inserted where the group stood, e.g. [A,
        // G(B, C), D] gives [A, B, C, D]; groups are expanded only one level deep.
        final List<INPUTFIELD_Config> fields = new ArrayList<>();

        for (final ProjectConfigParameter config : fieldList.getINPUTFIELDSAndINPUTFIELD_GROUPS()) {
            if (config instanceof INPUTFIELD_GROUP_Config) {
                for (final INPUTFIELD_Config field : ((INPUTFIELD_GROUP_Config)config).getINPUTFIELDS()) {
                    fields.add(field);
                }
            } else {
                // Every entry that is not a group is cast to INPUTFIELD_Config, so any other entry
                // type throws ClassCastException.
                fields.add((INPUTFIELD_Config)config);
            }
        }

        return fields;
    }

    /**
     * Returns the parent group or null if the field has no parent group
     *
     * @param field the field config
     *
     * @return the parent group
     */
    public static INPUTFIELD_GROUP_Config getParentGroup(final INPUTFIELD_Config field) {
        // The field must not be null; only a direct group parent counts, and a field placed
        // straight in a field list yields null.
        if (field.getParent() instanceof INPUTFIELD_GROUP_Config) {
            return (INPUTFIELD_GROUP_Config)field.getParent();
        }

        return null;
    }

    /**
     * Expects the parent to be a field list, or a group whose own parent is a field list; a
     * parentless field throws NullPointerException and any other grandparent type throws
     * ClassCastException.
     */
    private static INPUTFIELDLIST_Config getParentFieldList(final INPUTFIELD_Config field) {
        if (field.getParent() instanceof INPUTFIELDLIST_Config) {
            return (INPUTFIELDLIST_Config)field.getParent();
        }

        return (INPUTFIELDLIST_Config)field.getParent().getParent();
    }

    /**
     * Creates an edit input field which is not a child of any other element in the np-config
     *
     * @param layer the edit layer
     *
     * @return the detached field
     */
    public static INPUTFIELD_Config createDetachedField(final EDITLAYER_Config layer) {
        // The parent chain runs from the returned field to its own field list and then to the
        // layer, so getEditLayer, getSortOrder and lookup resolution work for it as for a
        // configured field.
        return new ParentlessField(layer);
    }

    /**
     * Overrides getParent so that the parent is always its own private field list instead of a
     * node in the config tree.
     */
    private static class ParentlessField extends INPUTFIELD_Config {

        private final INPUTFIELDLIST_Config fieldList;

        public ParentlessField(final EDITLAYER_Config layer) {
            fieldList = new ParentlessFieldList(layer);
        }

        @Override
        public ConfigParameter getParent() {
            return fieldList;
        }
    }

    /**
     * Its only role is to report the given layer as its parent so getEditLayer can reach it from a
     * detached field.
     */
    private static class ParentlessFieldList extends INPUTFIELDLIST_Config {

        private final EDITLAYER_Config layer;

        public ParentlessFieldList(final EDITLAYER_Config layer) {
            this.layer = layer;
        }

        @Override
        public ConfigParameter getParent() {
            return layer;
        }
    }

    static Edit_Layer_Base getEditLayer(final INPUTFIELD_Config cfg) {
        // The field list's parent is cast to Edit_Layer_Base; a null parent gives null, which
        // findLookupDef treats as no lookup.
        return (Edit_Layer_Base)getParentFieldList(cfg).getParent();
    }

    /**
     * An absent field defaults to ascending order; a present one uses the order set on its field
     * list.
     */
    static Sortorder_List getSortOrder(final Optional<INPUTFIELD_Config> cfg) {
        if (cfg.isPresent()) {
            return getParentFieldList(cfg.get()).getSortorder();
        }

        return Sortorder_List.ASCENDING;
    }

    static LookupDefinition getLookup(final INPUTFIELD_Config field) {
        // Both Optionals are unwrapped to null: with no definition found, null is handed to the
        // factory, and an empty factory result returns null, so callers must handle a null
        // LookupDefinition.
        return LookupDefinitionFactory.fromDefinition(findLookupDef(field).orElse(null)).orElse(null);
    }

    private static Optional<LOOKUP_DEF_Config> findLookupDef(final INPUTFIELD_Config field) {
        Edit_Layer_Base layer;

        // Guards getEditLayer, which would throw on a null field or on a field without a parent.
        if ((field == null) || (field.getParent() == null)) {
            return Optional.empty();
        }

        layer = getEditLayer(field);

        if (layer == null) {
            return Optional.empty();
        }

        return findLookupDefForLayer(layer, field);
    }

    private static Optional<LOOKUP_DEF_Config> findLookupDefForLayer(final Edit_Layer_Base layer,
                                                                     final INPUTFIELD_Config field) {
        // Any layer that is not WFS is cast to EDITLAYER_Config further on, so other
        // Edit_Layer_Base subtypes would fail that cast.
        if (layer instanceof EDITLAYER_WFS_Config) {
            return findWfsLookupDef(layer, field);
        }

        return findEditLayerLookupDef(layer, field);
    }

    private static Optional<LOOKUP_DEF_Config> findWfsLookupDef(final Edit_Layer_Base layer,
                                                                final INPUTFIELD_Config field) {
        return LookupFinder.findDefinition(((EDITLAYER_WFS_Config)layer).getLOOKUP_LIST(), field.getInputfield());
    }

    private static Optional<LOOKUP_DEF_Config> findEditLayerLookupDef(final Edit_Layer_Base layer,
                                                                      final INPUTFIELD_Config field) {
        Optional<LOOKUP_DEF_Config> lookup;
        LAYERID_MAPPING_Config refLayerId;
        final String fieldName = field.getInputfield();

        // The layer's own lookup list wins; entries are matched by the field's input field name.
        lookup = LookupFinder.findDefinition(((EDITLAYER_Config)layer).getLOOKUP_LIST(), fieldName);

        if (lookup.isPresent()) {
            return lookup;
        }

        // Fallback when the layer has no matching lookup: follow its referenced layer id mapping.
        refLayerId = (LAYERID_MAPPING_Config)((EDITLAYER_Config)layer).getRef_Layerid_Mapping();

        if (refLayerId != null) {
            return findReferencedLookupDef(fieldName, refLayerId);
        }

        return Optional.empty();
    }

    private static Optional<LOOKUP_DEF_Config> findReferencedLookupDef(final String fieldName,
                                                                       final LAYERID_MAPPING_Config refLayerId) {
        List<ProjectConfigParameter> referers;
        LAYER_Config referingLayer;
        QUERY_Config referingLayerQuery;

        referers = refLayerId.getReferers(LAYER_Config.class);

        if (!referers.isEmpty()) {
            // Only checked when assertions are enabled; otherwise, with several referring layers,
            // the first one is used without notice.
            assert (referers.size() == 1) : "Layers referencing the same " + refLayerId.toString();
            referingLayer = (LAYER_Config)referers.get(0);
            referingLayerQuery = referingLayer.getQUERY();

            // A referring layer without a query has no lookup list to search, so the result is
            // empty.
            if (referingLayerQuery != null) {
                return LookupFinder.findDefinition(referingLayerQuery.getLOOKUP_LIST(), fieldName);
            }
        }

        return Optional.empty();
    }

}
