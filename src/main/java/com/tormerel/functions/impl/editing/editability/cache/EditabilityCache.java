/*
 * Decides, per table key, whether a feature-service edit layer may have features created and
 * attributes changed, keeping the answers in two static maps. The log methods recompute the entry
 * from the layer's edit type and then report it. The is-checks fill a missing entry on first use
 * and answer from the map. restrictChangeability overrides the changeability entry with a
 * user-management reason, and clear empties both maps so later checks recompute.
 */
package com.tormerel.functions.impl.editing.editability.cache;

import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.impl.editing.editability.Editability;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.editing.editability.TableKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches createability and changeability per table key in two static maps shared by all callers.
 * Writes go through synchronized methods. The isCreatable and isChangeable checks also hold the
 * lock.
 */
public class EditabilityCache {

	/**
	 * Values are reasons rather than booleans; Editability.lookupEditability turns the stored
	 * reason into the yes/no answer.
	 */
	private static final Map<TableKey, EditabilityReason> createabilityByTable = new HashMap<>();
	private static final Map<TableKey, EditabilityReason> changeabilityByTable = new HashMap<>();

	/**
	 * Private constructor, so all access goes through the static methods.
	 */
	private EditabilityCache() {
	}

	public static void logCreatability(FeatureServiceEditLayer layer, TimedAction log) {
		// The entry is rewritten on every call, even when a value for this table key is already
		// cached.
		updateCreatability(layer);
		if (log.isEnabled()) {
			log.addIndentedMessage("editability of table, attributes createability: "
					+ createabilityByTable.get(layer.getTableKey()));
		}
	}

	private static synchronized void updateCreatability(FeatureServiceEditLayer layer) {
        // Four edit types count as editable. Any other type records that attribute editing is not
        // configured in the project.
        switch (layer.getEditConfig().getEdit_Type()) {
            case ATTRIBUTES:
            case ATTRIBUTES_____GEOMETRY:
            case ATTRIBUTES_____LIMITED___GEOMETRY____SPLIT____MULTIPART___EXPLODE____MULTIPART___MERGE__:
            case DEFINED___BY___FEATURE:
                Editability.putEditability(layer, createabilityByTable, EditabilityReason.EDITABLE);
                return;
            default:
                Editability.putEditability(layer, createabilityByTable,
                        EditabilityReason.ATTRIBUTES_EDITING_NOT_CONFIGURED_IN_PROJECT);
                return;
        }
	}

	public static void logChangeability(FeatureServiceEditLayer layer, TimedAction log) {
		updateChangeability(layer);
		if (log.isEnabled()) {
			log.addIndentedMessage("editability of table, attributes changeability: "
					+ changeabilityByTable.get(layer.getTableKey()));
		}
	}

	/**
	 * Applies the same edit-type rules as updateCreatability but writes to the changeability map.
	 */
	private static synchronized void updateChangeability(FeatureServiceEditLayer layer) {
        switch (layer.getEditConfig().getEdit_Type()) {
            case ATTRIBUTES:
            case ATTRIBUTES_____GEOMETRY:
            case ATTRIBUTES_____LIMITED___GEOMETRY____SPLIT____MULTIPART___EXPLODE____MULTIPART___MERGE__:
            case DEFINED___BY___FEATURE:
                Editability.putEditability(layer, changeabilityByTable, EditabilityReason.EDITABLE);
                return;
            default:
                Editability.putEditability(layer, changeabilityByTable,
                        EditabilityReason.ATTRIBUTES_EDITING_NOT_CONFIGURED_IN_PROJECT);
                return;
        }
	}

	public static synchronized boolean isCreatable(FeatureServiceEditLayer layer) {
		// A null layer counts as not creatable without touching the map.
		if (layer == null)
			return false;
		TableKey tk = layer.getTableKey();
		// Only a missing key triggers computation, so an existing entry is reused until clear
		// empties the map.
		if (!createabilityByTable.containsKey(tk))
			updateCreatability(layer);
		return Editability.lookupEditability(tk, createabilityByTable);
	}

	public static synchronized boolean isChangeable(FeatureServiceEditLayer layer) {
		if (layer == null)
			return false;
		TableKey tk = layer.getTableKey();
		// A reason stored by restrictChangeability survives here, because a present key skips
		// recomputation.
		if (!changeabilityByTable.containsKey(tk))
			updateChangeability(layer);
		return Editability.lookupEditability(tk, changeabilityByTable);
	}

	/**
	 * A later logChangeability call writes the edit-type result into this map again.
	 */
	public static synchronized void restrictChangeability(FeatureServiceEditLayer layer) {
		Editability.putEditability(layer, changeabilityByTable,
				EditabilityReason.ATTRIBUTES_CHANGE_NOT_ALLOWED_IN_UM);
	}

	/**
	 * Both maps are emptied in one locked step, so no check sees one map cleared while the other
	 * is not.
	 */
	public static synchronized void clear() {
		createabilityByTable.clear();
		changeabilityByTable.clear();
	}


	/**
	 * Whether the attributes of the layer's features may be changed; same as {@link #isChangeable(FeatureServiceEditLayer)}.
	 */
	public static boolean isAttributeChangeable(FeatureServiceEditLayer layer) {
		// Takes the same lock and lazy fill as isChangeable.
		return isChangeable(layer);
	}
}
