/*
 * Checks a feature template's attributes against the fields of a service layer and an editable
 * layer, and collects the converted attribute values that the template would apply. The validate
 * method walks the attributes in order and returns false at the first one that fails a rule,
 * writing progress to the timing action only when it is enabled. Converted values go into the
 * values map as they pass, which getValues exposes afterward.
 */
package com.tormerel.functions.geoserver.agsrest.templates.validation;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kv_Value;
import com.tormerel.comm.beans.esri.Feature_Template;
import com.tormerel.comm.json.JsonFieldKeyValuesUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.column.FeatureServiceField;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.changes.EditValueConverter;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A feature template checked against a service layer and an editable layer:
 * <ul>
 * <li>every attribute except the shape field must exist as a field on the service layer</li>
 * <li>every attribute with a non-empty value must correspond to an edit field</li>
 * <li>the corresponding edit field must not have a default value</li>
 * <li>the values are converted to the field types; a conversion failure rejects the template</li>
 * </ul>
 */
public class ValidatedTemplate {
    /**
     * Filled by validate and never cleared, so after a failed or repeated validation it can still
     * hold the entries stored before the failing attribute.
     */
    private final Map<String, Object> values = new HashMap<>();
    private Feature_Template prototype;

    public ValidatedTemplate(Feature_Template prototype) {
        this.prototype = prototype;
    }

    /**
     * Returns true only if every attribute passes. Shape fields are skipped entirely, and any
     * exception thrown while reading the edit field or converting the value rejects the template
     * rather than propagating.
     */
    public <T extends ServiceMarker> boolean validate(FeatureLayerRest serviceLayer, EditableLayer<T> editLayer, TimedAction timing) {
        if (timing.isEnabled()) {
            timing.addMessage("validating Feature Template named \"" + getName() + "\" on layer \"" + serviceLayer.getName() + "\"");
            timing.addMessage("validating template attributes:");
        }

        // verify each template attribute individually
        for (Type_Kv kv : prototype.getPrototype().getAttributes().getKvs()) {
            final String field = kv.getKey();
            final Type_Kv_Value value =kv.getValue();

            if (timing.isEnabled()) {
                timing.addMessage(field, String.valueOf(kv.getValue()));
            }
            // Shape attributes are neither checked nor stored in values.
            if (serviceLayer.isShapeField(field)) {
                continue;
            }

            // the attribute must exist as a field on the service layer
            final FeatureServiceField fsField = serviceLayer.getColumn(field);
            if (fsField == null) {
                if (timing.isEnabled()) {
                    timing.addIndentedMessage("no field named \"" + field + "\" found on layer");
                }
                return false;
            }
            if (timing.isEnabled()) {
                timing.addIndentedMessage("type from layer: " + fsField.getFieldType());
            }

            // The raw JSON value is reduced to a string first, so both the emptiness test and the
            // type conversion work from the same text.
            String strValue = JsonFieldKeyValuesUtil.parseValueAsString(value);
            try {
                EditField editField = editLayer.getField(field);
                // An attribute with no edit field is tolerated only when its value is null or
                // empty by StringUtil's extended test. In that case nothing is stored for it and
                // the loop moves on.
                if (editField == null) {
                    if (!StringUtil.isNullExtended(strValue)) {
                        ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, "ignoring template \"" + prototype.getName() + "\" (contains a field \"" + field + "\" that does not correspond to an EditField)", null);
                        return false;
                    }
                } else if (editField.getDefaultValue() != null) {
                    if (timing.isEnabled()) {
                        timing.addIndentedMessage("WO default value for field: \"" + field + "\": " + editField.getDefaultValue());
                    }
                    if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {
                        ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, "feature template validation failed, field named: \"" + field + "\" has a default value defined in WebOffice, " + "template \"" + getName() + "\" ignored", null);
                    }
                    return false;
                } else {
                    // instantiate the value
                    Object dataFilterValue = editField.applyFilterValue(EditValueConverter.convert(fsField, strValue), null, false);
                    values.put(field, dataFilterValue);
                }
            } catch (Exception ex) {
                if (Logs.FUNCTIONS_EDITING.isDebugEnabled()) {
                    ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, "ignoring feature template \"" + prototype.getName() + "\" (failed to validate feature template, field named: \"" + field
                            + "\" value: \"" + strValue + "\")", ex);
                }
                return false;
            }
        }
        return true;
    }

    public String getName() {
        return prototype.getName();
    }

    public String getDescription() {
        return prototype.getDescription();
    }

    public Map<String, Object> getValues() {
        return values;
    }

}
