/*
 * Holds one defined-by-feature condition per layer key for each of three purposes: geometry
 * change, attribute change and delete. The conditions are built by DefinedByFeatureRuleBuilder
 * when a load* method is called. The is* checks test the stored condition against one feature's
 * values: a feature is allowed when no condition is stored, and refused when the condition matches
 * it. Rules must be loaded before checking, since an unloaded layer counts as allowed. clearAll
 * drops every rule.
 */
package com.tormerel.functions.impl.editing.editability.rules;

import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.editability.TableKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class DefinedByFeatureRegistry {
  /**
   * All three maps are keyed by layer.buildEditability() and are static, so they are shared by all
   * callers.
   */
  private static final Map<TableKey, EditCondition> geometryRules = new HashMap<>();
  private static final Map<TableKey, EditCondition> attributeRules = new HashMap<>();
  private static final Map<TableKey, EditCondition> deleteRules = new HashMap<>();

  private DefinedByFeatureRegistry() {
	  // no-op
  }

  public static boolean isAttributesEditable(EditableLayer<?> layer, ValueSource layerFeatureLookup) {
    return matchesRule(layer, layerFeatureLookup, attributeRules);
  }

  public static boolean isGeometryEditable(EditableLayer<?> layer, ValueSource layerFeatureLookup) {
    return matchesRule(layer, layerFeatureLookup, geometryRules);
  }

  public static boolean isDeletable(EditableLayer<?> layer, ValueSource layerFeatureLookup) {
    return matchesRule(layer, layerFeatureLookup, deleteRules);
  }

  /**
   * A null layer or lookup gives false. For example, with a delete rule of status equal to closed,
   * a closed feature makes rule.matches true, so isDeletable returns false, while an open feature
   * stays deletable.
   */
  private static boolean matchesRule(EditableLayer<?> layer, ValueSource layerFeatureLookup, Map<TableKey, EditCondition> rules) {
    if (layer == null || layerFeatureLookup == null) return false;
    EditCondition rule = rules.get(layer.buildEditability());
    if (rule == null) {
      // no rule was built for this layer, so it's allowed
      return true;
    }

    return !rule.matches(layerFeatureLookup);
  }

  /**
   * A new builder is made on every call, and put replaces any earlier rule for the key. When the
   * builder yields nothing, only a message is logged, and a rule stored earlier for the key stays
   * in place.
   */
  public static synchronized void loadGeometryRule(EditableLayer<?> layer, TimedAction timedAction) {
    Optional<EditCondition> geometryRule = new DefinedByFeatureRuleBuilder(layer, timedAction).geometryChangeRule();
    if (!geometryRule.isPresent()) {
      if (timedAction.isEnabled()) {
        timedAction.addMessage(String.format("Layer %s has no valid defined-by-feature configuration for geometry change", layer.buildEditability()));
      }

      return;
    }

    geometryRules.put(layer.buildEditability(),geometryRule.get());
  }

  /**
   * Follows the same steps as loadGeometryRule, but fills the attribute map from
   * attributesChangeRule.
   */
  public static synchronized void loadAttributesRule(EditableLayer<?> layer, TimedAction timedAction) {
    Optional<EditCondition> attributesRule = new DefinedByFeatureRuleBuilder(layer, timedAction).attributesChangeRule();
    if (!attributesRule.isPresent()) {
      if (timedAction.isEnabled()) {
        timedAction.addMessage(String.format("Layer %s has no valid defined-by-feature configuration for attributes change", layer.buildEditability()));
      }

      return;
    }

    attributeRules.put(layer.buildEditability(),attributesRule.get());
  }

  /**
   * Follows the same steps as loadGeometryRule, but fills the delete map from deleteRule.
   */
  public static synchronized void loadDeleteRule(EditableLayer<?> layer, TimedAction timedAction) {
    Optional<EditCondition> deleteRule = new DefinedByFeatureRuleBuilder(layer, timedAction).deleteRule();
    if (!deleteRule.isPresent()) {
      if (timedAction.isEnabled()) {
        timedAction.addMessage(String.format("Layer %s has no valid defined-by-feature configuration for delete", layer.buildEditability()));
      }

      return;
    }
    deleteRules.put(layer.buildEditability(),deleteRule.get());
  }

  public static synchronized void clearAll() {
    attributeRules.clear();
    geometryRules.clear();
    deleteRules.clear();
  }
}
