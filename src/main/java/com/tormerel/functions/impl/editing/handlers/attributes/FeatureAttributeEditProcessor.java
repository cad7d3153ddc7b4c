/*
 * Copies the attribute values carried by the edited features into the response, for create and
 * edit actions only. applyEdit picks a path by action and casts the response to the matching
 * client type. Both paths pass the response's feature id getter and its result-fields getter and
 * setter to one shared helper. That helper walks each change's map from feature id to field
 * values, keeps only the entry whose key equals the response's feature id, and appends one
 * Resultset_Attribute per field, creating the result container when it is absent.
 */
package com.tormerel.functions.impl.editing.handlers.attributes;

import com.tormerel.comm.beans.wocomm_cs.CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Attribute;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Result;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.handlers.EditProcessor;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class FeatureAttributeEditProcessor implements EditProcessor {

    @Override
    public <Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker> void applyEdit(
            final EditAction action,
            final List<EditChange> editedFeatures,
            final EditableLayer<T> editableLayer,
            final Q request,
            final R resultset) {

        // For CREATE the response must be a CREATE_FEATURE_Client and for EDIT an
        // EDIT_FEATURE_Client, or the cast throws ClassCastException; every other action leaves
        // the response untouched.
        if (action == EditAction.CREATE) {
            applyCreateAttributes(editedFeatures, (CREATE_FEATURE_Client) resultset);
        } else if (action == EditAction.EDIT) {
            applyEditAttributes(editedFeatures, (EDIT_FEATURE_Client) resultset);
        }

    }

    /**
     * The method references let the shared helper read and write this response type through the
     * same three functions that the create path uses.
     */
    protected static void applyEditAttributes(final List<EditChange> editedFeatures, final EDIT_FEATURE_Client resultset) {
        editedFeatures.stream()
                .forEach(toApply -> applyAttributesToFeature(toApply, resultset::getFeatureid, resultset::getResultfields_With_Values, resultset::setResultfields_With_Values));
    }

    protected static void applyCreateAttributes(final List<EditChange> editedFeatures, final CREATE_FEATURE_Client resultset) {
        editedFeatures.stream()
                .forEach(toApply -> applyAttributesToFeature(toApply, resultset::getFeatureid, resultset::getResultfields_With_Values, resultset::setResultfields_With_Values));
    }

    private static void applyAttributesToFeature(
            final EditChange toApply,
            final Supplier<String> featureId,
            final Supplier<Resultset_Result> resultfields,
            final Consumer<Resultset_Result> resultfieldsSetter) {
        // The id supplier is read for each map entry. Example: with values keyed "f1" and "f2" and
        // a response id of "f2", only the fields under "f2" are added. A null response id matches
        // no entry, because equals returns false.
        getAttributeMap(toApply).entrySet().stream()
                .filter(matchFeatureId(featureId))
                .forEach(entry -> applyAttributeEntries(entry, resultfields, resultfieldsSetter));
    }

    private static Predicate<? super Entry<String, Map<INPUTFIELD_Config, String>>> matchFeatureId(final Supplier<String> featureId) {
        return entry -> entry.getKey().equals(featureId.get());
    }

    private static Map<String, Map<INPUTFIELD_Config, String>> getAttributeMap(final EditChange toApply) {
        return toApply.getData().getValues();
    }

    private static void applyAttributeEntries(
            final Entry<String, Map<INPUTFIELD_Config, String>> entry,
            final Supplier<Resultset_Result> resultfields,
            final Consumer<Resultset_Result> resultfieldsSetter) {
        entry.getValue().entrySet().stream()
                .forEach(valueEntry -> applyAttributeEntry(valueEntry, resultfields, resultfieldsSetter));
    }

    private static void applyAttributeEntry(
            final Entry<INPUTFIELD_Config, String> entry,
            final Supplier<Resultset_Result> resultfields,
            final Consumer<Resultset_Result> resultfieldsSetter) {
        // The container is created only when a first field arrives, so a feature with an empty
        // field map adds nothing. Afterwards it is read again through the getter, so the setter
        // must store the new object.
        if (resultfields.get() == null) {
            resultfieldsSetter.accept(new Resultset_Result());
        }
        // Attributes are appended, never replaced, so a field that two changes carry for the same
        // feature id appears twice.
        resultfields.get().getAttributes().add(createAttribute(entry.getKey(), entry.getValue()));
    }

    private static Resultset_Attribute createAttribute(final INPUTFIELD_Config fieldSettings, final String value) {
        final Resultset_Attribute attribute = new Resultset_Attribute();
        // The attribute id is the configured input field name, and the value is the raw string
        // from the change.
        attribute.setId(fieldSettings.getInputfield());
        attribute.setValue(value);
        return attribute;
    }

}
