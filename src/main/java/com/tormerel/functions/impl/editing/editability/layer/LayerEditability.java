/*
 * Caches, per layer key, whether attributes and geometry may be created or changed, in four static
 * maps. Each query builds the layer's TableKey and, on a miss, derives an EditabilityReason from
 * the layer's configured edit type. It then delegates the yes/no answer to
 * Editability.lookupEditability. Setter and forbid methods store overriding reasons, log methods
 * recompute and report the stored reason, and clearAll empties every map.
 */
package com.tormerel.functions.impl.editing.editability.layer;

import com.tormerel.core.config.project.Edittype_List;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.editability.Editability;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.editing.editability.TableKey;

import java.util.HashMap;
import java.util.Map;

/**
 * A cache mapping layers to their editability.
 */
public class LayerEditability {
  /**
   * One map per operation, each from the key built by layer.buildEditability() to the reason why
   * that operation is or is not allowed; writes go through class-synchronized methods.
   */
  private static final Map<TableKey, EditabilityReason> attributeCreateRules = new HashMap<>();
  private static final Map<TableKey, EditabilityReason> attributeChangeRules = new HashMap<>();
  private static final Map<TableKey, EditabilityReason> geometryCreateRules = new HashMap<>();
  private static final Map<TableKey, EditabilityReason> geometryChangeRules = new HashMap<>();
  
  /**
   * Only static members exist, so instantiation is blocked.
   */
  private LayerEditability() {
	  // no-op
  }
  
  public static boolean isGeometryCreatable(EditableLayer<?> layer) {
    // A null layer is treated as not creatable rather than throwing.
    if (layer == null) {
      return false;
    }
    TableKey key = layer.buildEditability();
    // Rules are derived only on a miss, so a reason stored by setGeometryCreateRule stays in
    // effect until clearAll removes it.
    if (!geometryCreateRules.containsKey(key)) {
      computeGeometryRules(layer, geometryCreateRules);
    }
    return Editability.lookupEditability(key, geometryCreateRules);
  }

  public static void logGeometryCreatable(EditableLayer<?> layer, TimedAction log) {
    // Unlike the query, this recomputes unconditionally, replacing any reason stored earlier by a
    // setter for this layer.
    computeGeometryRules(layer, geometryCreateRules);
    if (log.isEnabled()) {
    	log.addIndentedMessage("editability of layer, geometry createability: " + geometryCreateRules.get(layer.buildEditability()));
    }
  }

  public static synchronized void setGeometryCreateRule(EditableLayer<?> layer, EditabilityReason rule) {
    Editability.putEditability(layer, geometryCreateRules, rule);
  }

  public static boolean isGeometryChangeable(EditableLayer<?> layer) {
    if (layer == null) return false;

    TableKey key = layer.buildEditability();
    if (!geometryChangeRules.containsKey(key)) {
      computeGeometryRules(layer, geometryChangeRules);
    }

    return Editability.lookupEditability(key, geometryChangeRules);
  }

  public static void logGeometryChangeable(EditableLayer<?> layer, TimedAction log) {
	computeGeometryRules(layer, geometryChangeRules);
    if (log.isEnabled()) {
    	log.addIndentedMessage("editability of layer, geometry changeability: " + geometryChangeRules.get(layer.buildEditability()));
    }
  }
  
  /**
   * Stores the reason for change being disallowed; a later isGeometryChangeable call finds the
   * entry and skips config-derived rules.
   */
  public static synchronized void forbidGeometryChange(EditableLayer<?> layer) {
    Editability.putEditability(layer, geometryChangeRules, EditabilityReason.GEOMETRY_CHANGE_NOT_ALLOWED_IN_UM);
  }

  public static void logAttributeCreatable(EditableLayer<?> layer, TimedAction log) {
	computeAttributeCreateRules(layer);
	if (log.isEnabled()) {
		log.addIndentedMessage("editability of layer, attributes createability: " + attributeCreateRules.get(layer.buildEditability()));
	}
  }

  public static boolean isAttributeCreatable(EditableLayer<?> layer) {
    if (layer == null) return false;

    TableKey key = layer.buildEditability();
    if (!attributeCreateRules.containsKey(key)) {
      computeAttributeCreateRules(layer);
    }
    return Editability.lookupEditability(key, attributeCreateRules);
  }

  private static synchronized void computeAttributeCreateRules(EditableLayer<?> layer){
    // The edit type comes from the layer's edit config; a null config here would throw, whereas
    // isDefinedByFeature checks for it.
    switch (layer.getEditConfig().getEdit_Type()) {
      case ATTRIBUTES_____GEOMETRY:
      case DEFINED___BY___FEATURE:
      case ATTRIBUTES:
      // This type grants attribute editing but falls to the default branch in
      // computeGeometryRules, so its geometry rules record
      // GEOMETRY_EDITING_NOT_CONFIGURED_IN_PROJECT.
      case ATTRIBUTES_____LIMITED___GEOMETRY____SPLIT____MULTIPART___EXPLODE____MULTIPART___MERGE__:
        Editability.putEditability(layer, attributeCreateRules, EditabilityReason.EDITABLE);
        break;
      // For example, a GEOMETRY layer lands here, so attribute creation records
      // ATTRIBUTES_EDITING_NOT_CONFIGURED_IN_PROJECT.
      default:
        Editability.putEditability(layer, attributeCreateRules, EditabilityReason.ATTRIBUTES_EDITING_NOT_CONFIGURED_IN_PROJECT);
    }
  }

  public static void logAttributeChangeable(EditableLayer<?> layer, TimedAction log) {
	computeAttributeChangeRules(layer);
    if (log.isEnabled()) {
    	log.addIndentedMessage("editability of layer, attributes changeability: " + attributeChangeRules.get(layer.buildEditability()));
    }
  }
  
  /**
   * Unlike the other queries, this one holds the class lock for the whole check-compute-lookup
   * sequence.
   */
  public static synchronized boolean isAttributeChangeable(EditableLayer<?> layer) {
    if (layer == null) {
      return false;
    }
    TableKey key = layer.buildEditability();
    if (!attributeChangeRules.containsKey(key)) {
      computeAttributeChangeRules(layer);
    }
    return Editability.lookupEditability(key, attributeChangeRules);
  }

  private static synchronized void computeAttributeChangeRules(EditableLayer<?> layer){
    // Uses the same edit-type cases as computeAttributeCreateRules, so create and change rules
    // agree until a setter or forbid call overrides one.
    switch (layer.getEditConfig().getEdit_Type()) {
      case ATTRIBUTES_____GEOMETRY:
      case DEFINED___BY___FEATURE:
      case ATTRIBUTES:
      case ATTRIBUTES_____LIMITED___GEOMETRY____SPLIT____MULTIPART___EXPLODE____MULTIPART___MERGE__:
        Editability.putEditability(layer, attributeChangeRules, EditabilityReason.EDITABLE);
        break;
      default:
        Editability.putEditability(layer, attributeChangeRules, EditabilityReason.ATTRIBUTES_EDITING_NOT_CONFIGURED_IN_PROJECT);
    }
  }

  public static synchronized void setGeometryChangeRule(EditableLayer<?> layer, EditabilityReason rule) {
    Editability.putEditability(layer, geometryChangeRules, rule);
  }
  
  public static synchronized void forbidAttributeChange(EditableLayer<?> layer) {
    Editability.putEditability(layer, attributeChangeRules, EditabilityReason.ATTRIBUTES_CHANGE_NOT_ALLOWED_IN_UM);
  }

  public static boolean isDefinedByFeature(EditableLayer<?> layer) {
    // Short-circuits, so a null layer or null edit config yields false.
    return layer != null &&
        layer.getEditConfig() != null &&
        layer.getEditConfig().getEdit_Type() == Edittype_List.DEFINED___BY___FEATURE;
  }

  /**
   * Afterwards, every query re-derives its rule from the current edit config on first use.
   */
  public static synchronized void clearAll() {
    attributeCreateRules.clear();
    attributeChangeRules.clear();
    geometryChangeRules.clear();
    geometryCreateRules.clear();
  }

  /**
   * Shared by geometry create and change; the map argument decides which cache is filled. For
   * example, an ATTRIBUTES layer gets GEOMETRY_EDITING_NOT_CONFIGURED_IN_PROJECT, while
   * ATTRIBUTES_____GEOMETRY gets EDITABLE.
   */
  private static synchronized void computeGeometryRules(EditableLayer<?> layer, Map<TableKey, EditabilityReason> rules) {
    switch(layer.getEditConfig().getEdit_Type()) {
      case GEOMETRY:
      case ATTRIBUTES_____GEOMETRY:
      case DEFINED___BY___FEATURE:
        Editability.putEditability(layer, rules, EditabilityReason.EDITABLE);
        break;
      default:
        Editability.putEditability(layer, rules, EditabilityReason.GEOMETRY_EDITING_NOT_CONFIGURED_IN_PROJECT);
    }
  }
}
