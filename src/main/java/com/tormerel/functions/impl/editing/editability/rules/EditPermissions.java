/*
 * Combines layer-level editability from LayerEditability with per-feature rules from
 * DefinedByFeatureRegistry. The result decides whether one feature, given by its values, may be
 * edited, have its geometry changed or be deleted. Feature-service layers take separate paths.
 */
package com.tormerel.functions.impl.editing.editability.rules;

import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.editability.cache.EditabilityCache;
import com.tormerel.functions.impl.editing.editability.layer.LayerEditability;

public class EditPermissions {
  private EditPermissions() {
	  // no-op
  }

  /**
   * Feature-service layers are answered by EditabilityCache alone. For defined-by-feature layers,
   * both the layer-level permission and the per-feature rule must allow the edit.
   */
  public static boolean canEdit(EditableLayer<?> editLayer, ValueSource valueSource) {
    if (editLayer instanceof FeatureServiceEditLayer) {
      return EditabilityCache.isAttributeChangeable((FeatureServiceEditLayer)editLayer);
    }    
    boolean canEdit = LayerEditability.isAttributeChangeable(editLayer);
    if (LayerEditability.isDefinedByFeature(editLayer))
    	canEdit = canEdit && DefinedByFeatureRegistry.isAttributesEditable(editLayer, valueSource);
    return canEdit;
  }

  public static boolean canChange(EditableLayer<?> editLayer, ValueSource valueSource) {
    if (editLayer instanceof FeatureServiceEditLayer) {
      return false;
    }

    // && binds tighter than ||, so geometry change is granted either by the layer rules or, for a
    // non-null layer, by the layer's capabilities.
    boolean canChange = LayerEditability.isGeometryChangeable(editLayer) || editLayer != null && editLayer.getCapabilities().isGeometryUpdateAllowed();
    if (LayerEditability.isDefinedByFeature(editLayer)) {
    	canChange = canChange && DefinedByFeatureRegistry.isGeometryEditable(editLayer, valueSource);
    }
    return canChange;
  }

  /**
   * Only defined-by-feature layers can refuse deletion here; any other layer, null included, is
   * treated as deletable.
   */
  public static boolean canDelete(EditableLayer<?> editLayer, ValueSource valueSource) {
	boolean canDelete = true;  
    if (LayerEditability.isDefinedByFeature(editLayer))
    	canDelete = DefinedByFeatureRegistry.isDeletable(editLayer, valueSource);
    return canDelete;
  }
}
