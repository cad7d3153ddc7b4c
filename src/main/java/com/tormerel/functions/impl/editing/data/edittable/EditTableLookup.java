/*
 * Looks up the feature service edit tables of the current session user in the same ways as the
 * edit layer lookup: by the layer mapping of a table config, by the id of an edit table config, or
 * as the default table. Every lookup walks getEditTables, which returns the user's edit tables, or
 * an empty list when there is no current user. The id lookup returns null for an id with no
 * config, and throws when the configured table is not among the user's tables.
 */
package com.tormerel.functions.impl.editing.data.edittable;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_EDITING_Config;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.editing.action.EditAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class EditTableLookup {

    private EditTableLookup() {
    }

    /**
     * Returns the first editable table that shares the mapping id of tableConfig and allows any
     * given action. With no actions, the first such table is returned. A SubsessionException is
     * passed to ErrorUtil and the result is empty.
     */
    public static Optional<FeatureServiceEditLayer> findEditTable(TABLE_ARCGIS_FEATURESERVICE_Config tableConfig, EditAction... actions) {
        if (tableConfig == null) {
            return Optional.empty();
        }
        LAYERID_MAPPING_Config layerMapping = (LAYERID_MAPPING_Config) tableConfig.getRef_Layerid_Mapping();
        try {
            for (FeatureServiceEditLayer table : getEditTables()) {
                if (table.getEditability().isEditable()) {
                    if (matchesTableMapping(layerMapping, table)) {
                        if (actions.length == 0) {
                            return Optional.of(table);
                        }
                        for (EditAction action : actions) {
                            if (table.isAllowed(action)) {
                                return Optional.of(table);
                            }
                        }
                    }
                }
            }
        } catch (SubsessionException e) {
            ErrorUtil.handleThrowable(e);
        }
        return Optional.empty();
    }

    public static FeatureServiceEditLayer findEditTableById(StringIdentifier id) {
        TABLE_ARCGIS_FEATURESERVICE_EDITING_Config tableConfig = getEditTableConfig(id);
        if (tableConfig == null) {
            return null;
        }
        for (var table : getEditTables()) {
            // The feature mapping depends only on tableConfig, so each pass builds the same
            // mapping. Its REST layer is compared with the table's layer id.
            var f = LayerMappingFactory.createFeatureMapping(tableConfig);
            if (f.getRestLayer().equals(table.getLayerId())) {
                return table;
            }
        }
        throw ThrowableUtil.wrap("user is not allowed to see edit table (" + id + ")", (Throwable) null);
    }

    public static StringIdentifier getDefaultEditTableId() {
        // The first editable default table wins, and each further one only logs a warning. Null is
        // returned when no editable table is a default.
        StringIdentifier defaultId = null;
        for (var l : getEditTables()) {
            if (l.getEditability().isEditable()) {
                if (l.isDefault()) {
                    if (defaultId == null) {
                        defaultId = l.getLayerId();
                    } else {
                        ThrowableUtil.logWarn(Logs.CONFIG, "multiple default edit layer configuration (" + l.getServiceLayer().getName() + ")", null);
                    }
                }
            }
        }
        return defaultId;
    }

    //==================================================================================================================================================================================================
    // GetEditLayers
    //==================================================================================================================================================================================================

    public static List<FeatureServiceEditLayer> getEditTables() {
        // A missing current user gives a new empty list rather than null, so the loops above just
        // find nothing. The raw List cast types the user's tables as FeatureServiceEditLayer.
        return (List) Optional.ofNullable(SessionUsers.getCurrent()).map(user -> user.getEditTables()).orElseGet(ArrayList::new);
    }

    private static TABLE_ARCGIS_FEATURESERVICE_EDITING_Config getEditTableConfig(StringIdentifier id) {
        return GroupProjectSession.requireGroupProject().getProjectConfig().getServiceConfigs().getEditConfigs().getEditTableConfig(id);
    }

    private static boolean matchesTableMapping(LAYERID_MAPPING_Config mapping, FeatureServiceEditLayer editTable) {
        // Unlike the edit layer match, there is no check for an unset config id here; only the
        // mapping ids are compared.
        LAYERID_MAPPING_Config editTableMapping = (LAYERID_MAPPING_Config) editTable.getConfigParameter().getRef_Layerid_Mapping();
        return editTableMapping.getId_Layerid_Mapping().equals(mapping.getId_Layerid_Mapping());
    }

    /**
     * Same as {@link #getEditTables()}.
     */
    public static List<FeatureServiceEditLayer> findEditTables() {
        return getEditTables();
    }
}
