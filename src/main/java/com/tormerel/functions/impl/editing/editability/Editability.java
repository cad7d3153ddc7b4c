/*
 * Routes editability reads and writes for an EditableLayer by its runtime type:
 * FeatureServiceEditLayer instances go to EditabilityCache, and all other layers go to
 * LayerEditability. Geometry operations act only on layers that are not feature-service layers;
 * for feature-service layers the setters do nothing and the checks return false. Some attribute
 * operations write to both stores for feature-service layers, but the matching checks read only
 * the cache for them. Every mutator and resetAll synchronize on the class, while the checks and
 * the map helpers do not.
 */
package com.tormerel.functions.impl.editing.editability;

import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.editability.cache.EditabilityCache;
import com.tormerel.functions.impl.editing.editability.layer.LayerEditability;
import com.tormerel.functions.impl.editing.editability.rules.DefinedByFeatureRegistry;

import java.util.Map;

public class Editability {

	/**
	 * Private constructor, since the class exposes only static members.
	 */
	private Editability() {
	}

	/**
	 * For a feature-service layer this call does nothing; only other layers get geometry
	 * creatability logged.
	 */
	public static synchronized void startLogging(EditableLayer<?> editLayer, TimedAction action) {
		if (!(editLayer instanceof FeatureServiceEditLayer)) {
			LayerEditability.logGeometryCreatable(editLayer, action);
		}
	}

	public static synchronized void stopLogging(EditableLayer<?> editLayer, TimedAction action) {
		if (!(editLayer instanceof FeatureServiceEditLayer)) {
			LayerEditability.logGeometryChangeable(editLayer, action);
		}
	}

	/**
	 * A feature-service layer is logged in the cache and then also in LayerEditability; any other
	 * layer is logged only in LayerEditability.
	 */
	public static synchronized void resetLogging(EditableLayer<?> editLayer, TimedAction action) {
		if (editLayer instanceof FeatureServiceEditLayer) {
			EditabilityCache.logCreatability((FeatureServiceEditLayer) editLayer, action);
		}
		LayerEditability.logAttributeCreatable(editLayer, action);
	}

	public static synchronized void clearLogging(EditableLayer<?> editLayer, TimedAction action) {
		if (editLayer instanceof FeatureServiceEditLayer) {
			EditabilityCache.logChangeability((FeatureServiceEditLayer) editLayer, action);
		}
		LayerEditability.logAttributeChangeable(editLayer, action);
	}

	/**
	 * Like the other geometry setters, this skips feature-service layers entirely.
	 */
	public static synchronized void disableEditability(EditableLayer<?> editLayer) {
		if (!(editLayer instanceof FeatureServiceEditLayer)) {
			LayerEditability.forbidGeometryChange(editLayer);
		}
	}

	public static synchronized void setEditability(EditableLayer<?> editLayer, EditabilityReason editability) {
		if (!(editLayer instanceof FeatureServiceEditLayer)) {
			LayerEditability.setGeometryCreateRule(editLayer, editability);
		}
	}

	public static synchronized void overrideEditability(EditableLayer<?> editLayer, EditabilityReason editability) {
		if (!(editLayer instanceof FeatureServiceEditLayer)) {
			LayerEditability.setGeometryChangeRule(editLayer, editability);
		}
	}

	/**
	 * Every layer gets attribute change forbidden in LayerEditability; a feature-service layer
	 * also has its cached changeability restricted first.
	 */
	public static synchronized void resetEditability(EditableLayer<?> editLayer) {
		if (editLayer instanceof FeatureServiceEditLayer) {
			EditabilityCache.restrictChangeability((FeatureServiceEditLayer) editLayer);
		}
		LayerEditability.forbidAttributeChange(editLayer);
	}

	/**
	 * For a feature-service layer only the cache decides, so anything LayerEditability holds for
	 * that layer is ignored here.
	 */
	public static boolean isEditable(EditableLayer<?> editLayer) {
		if (editLayer instanceof FeatureServiceEditLayer) {
			return EditabilityCache.isCreatable((FeatureServiceEditLayer) editLayer);
		}
		return LayerEditability.isAttributeCreatable(editLayer);
	}

	public static boolean isEditingAllowed(EditableLayer<?> editLayer) {
		if (editLayer instanceof FeatureServiceEditLayer) {
			return EditabilityCache.isChangeable((FeatureServiceEditLayer) editLayer);
		}
		return LayerEditability.isAttributeChangeable(editLayer);
	}

	/**
	 * A feature-service layer always yields false, whatever either store holds.
	 */
	public static boolean isGeometryCreatable(EditableLayer<?> editLayer) {
		if (!(editLayer instanceof FeatureServiceEditLayer)) {
			return LayerEditability.isGeometryCreatable(editLayer);
		}
		return false;
	}

	public static boolean isLicensed(EditableLayer<?> editLayer) {
		if (!(editLayer instanceof FeatureServiceEditLayer)) {
			return LayerEditability.isGeometryChangeable(editLayer);
		}
		return false;
	}

	public static boolean isRestricted(EditableLayer<?> editLayer) {
		if (!(editLayer instanceof FeatureServiceEditLayer)) {
			return LayerEditability.isDefinedByFeature(editLayer);
		}
		return false;
	}

	/**
	 * The layer supplies its own key; a null key stores nothing, so a later lookup for that layer
	 * gives false. A second put with an equal key replaces the earlier reason.
	 */
	public static void putEditability(EditableLayer<?> layer, Map<TableKey, EditabilityReason> editabilityMap,
			EditabilityReason editability) {
		TableKey key = layer.buildEditability();
		if (key != null) {
			editabilityMap.put(key, editability);
		}
	}

	/**
	 * An absent key gives false, and a present key must map to a non-null reason because
	 * isEditable is called on it.
	 */
	public static boolean lookupEditability(TableKey key, Map<TableKey, EditabilityReason> editabilityMap) {
		return editabilityMap.containsKey(key) ? editabilityMap.get(key).isEditable() : false;
	}

	/**
	 * All three stores are cleared under the class lock, so no synchronized mutator can run
	 * between the clears.
	 */
	public static synchronized void resetAll() {
		EditabilityCache.clear();
		LayerEditability.clearAll();
		DefinedByFeatureRegistry.clearAll();
	}
}
