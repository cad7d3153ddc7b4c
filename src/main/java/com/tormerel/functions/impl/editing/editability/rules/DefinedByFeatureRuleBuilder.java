/*
 * Turns a layer's defined-by-feature configuration into EditCondition objects, one per purpose:
 * geometry change, attributes change or delete. Each public builder picks the matching edit-field
 * entry from the configuration and passes it to buildRule. buildRule resolves the configured input
 * field on the layer's resource and turns the operator and value into a Condition through
 * OperatorConditions. A missing configuration, field or value, or an unsupported operator, is
 * logged and yields an empty Optional.
 */
package com.tormerel.functions.impl.editing.editability.rules;

import com.tormerel.core.config.project.EDITTYPE_DEFINED_BY_FEATURE_Config;
import com.tormerel.core.config.project.Edittype_Editfield_Type;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds the rules used by the Defined-By-Feature edit type.
 */
public class DefinedByFeatureRuleBuilder {
  private final EditableLayer<?> layer;
  private final TimedAction logger;
  /**
   * Read once in the constructor and possibly null; each builder method checks it before use.
   */
  private final EDITTYPE_DEFINED_BY_FEATURE_Config config;

  /**
   * Only layer is null-checked. layer.getEditConfig() must be non-null, and logger is used without
   * a check in buildRule.
   */
  public DefinedByFeatureRuleBuilder(EditableLayer<?> layer, TimedAction logger) {
    if (layer == null) throw new IllegalArgumentException("Argument 'layer' is missing!");
    this.layer = layer;
    this.logger = logger;
    this.config = this.layer.getEditConfig().getEDITTYPE_DEFINED_BY_FEATURE();
  }

  public Optional<EditCondition> geometryChangeRule() {
    return buildRule(config == null ? null : config.getEDITTYPE_EDITFIELD_GEOMETRY(), "geometry change");
  }

  public Optional<EditCondition> attributesChangeRule() {
    return buildRule(config == null ? null : config.getEDITTYPE_EDITFIELD_ATTRIBUTES(), "attributes change");
  }

  public Optional<EditCondition> deleteRule() {
    return buildRule(config == null ? null : config.getEDITTYPE_EDITFIELD_DELETE(), "deletability");
  }

  /**
   * Checks run in a fixed order: configuration, edit-field entry, resolved column, value, then
   * operator. The first failure ends the build with an empty result. The missing-configuration and
   * blank-value messages are added without checking isEnabled.
   */
  private Optional<EditCondition> buildRule(Edittype_Editfield_Type editType, String message) {
    if (config == null) {
      logger.addIndentedMessage("Defined-By-Feature configuration not present!");
      return Optional.empty();
    }
    if (editType == null) {
      if (this.logger.isEnabled()) {
    	this.logger.addIndentedMessage("Edit field for " + message + " not configured");
      }

      return Optional.empty();
    }
    // Looks up the configured input field on the layer's resource; a null result means the
    // configuration names a column that cannot be resolved.
    LayerField<?> editField = layer.getResource().getColumn_2(editType.getInputfield());
    if (editField == null) {
      if (this.logger.isEnabled()) this.logger.addIndentedMessage(
          "Failed to get the edit field " + editType.getInputfield() + " configured for " + message);
      return Optional.empty();
    }
    String value = editType.getValue();
    // isBlank rejects null, empty and whitespace-only values. This also guarantees a non-null
    // value for the trim done in OperatorConditions.
    if (StringUtils.isBlank(value)) {
      logger.addIndentedMessage("Not supporting blank value in the configuration");
      return Optional.empty();
    }
    // Only UncheckedException is caught, such as the one from forOperator's default branch for an
    // operator it does not handle. It is reported through ErrorUtil and logged, and the rule is
    // then treated as absent.
    try {
      Condition condition = OperatorConditions.forOperator(editField, editType.getOperator(), value);
      if (this.logger.isEnabled()) {
    	this.logger.addIndentedMessage("condition created: " + condition.toString());
      }

      return Optional.of(new EditCondition(condition));
    } catch (UncheckedException e) {
      // operator not supported
      ErrorUtil.handleThrowable((Throwable) e);
      logger.addIndentedMessage(e.toString());
      return Optional.empty();
    }
  }

  /**
   * Same as {@link #attributesChangeRule()}.
   */
  public Optional<EditCondition> buildAttributesRule() {
    return attributesChangeRule();
  }

  /**
   * Same as {@link #geometryChangeRule()}.
   */
  public Optional<EditCondition> buildGeometryRule() {
    return geometryChangeRule();
  }
}
