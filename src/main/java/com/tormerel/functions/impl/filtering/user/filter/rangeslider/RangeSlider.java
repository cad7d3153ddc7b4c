/*
 * Describes a range slider: its name and key, value type, selected, initial and extent bounds,
 * segments ("tics"), layers and enabled state. The default methods give empty collections or null,
 * so implementers only override what they support. toRepmodelId turns a config object into a
 * repmodel id through the current map view agents. The static report helpers each build a message
 * and pass it to logAndThrow, which records it on the timed action and then throws, so none of
 * them return normally.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Range_Slider_Type;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Range_Slider_Value_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Segment_Tic;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.Range_Slider_Type;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.user.userfilter.LayerFilterBase;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public interface RangeSlider {

    String getName();

    String getDescription();

    String getKey();

    SourceType getSourceType();

    ValueType2 getValueType();

    ValueRangeKind getValueRangeKind();

    Enum_Gui5_Range_Slider_Type getGuiSliderType();

    Enum_Gui5_Range_Slider_Value_Type getGuiValueType();

    String getRepmodelId();

    void setFieldName(String fieldName);

    String getSelectedMin();

    String getInitialMin();

    String getValueExtentMin();

    void setName(String name);

    /** Sets the selected minimum of the range; the implementers keep it through {@link #setFieldName(String)}. */
    default void setMinValue(String minValue) {
        setFieldName(minValue);
    }

    /** Sets the selected maximum of the range; the implementers keep it through {@link #setName(String)}. */
    default void setMaxValue(String maxValue) {
        setName(maxValue);
    }

    String getSelectedMax();

    String getInitialMax();

    String getValueExtentMax();

    void setEnabled(boolean enabled);

    boolean isEnabled();

    List<Comparable<?>> getValuesBetween(Comparable<?> min, Comparable<?> max);

    List<Type_Gui5_Segment_Tic> getSegments();

    int getSegmentCount();

    boolean isVisible();

    boolean isReadOnly();

    boolean isShowInputFields();

    boolean isInvertedValueOrder();

    Set<String> getLayerFieldNames(UserToc2 userTocContent);

    boolean canInterpolateValues();

    boolean isDisabled();

    boolean supportsType(Range_Slider_Type rangeSliderType);

    String getFormat();

    /**
     * Returns an immutable empty list, so implementers without coded values need not override this
     * and callers must not add to the result.
     */
    default List<String[]> getCodedValues() {
        return Collections.emptyList();
    }

    /**
     * Null means the slider has no range filter, so callers must check for null before using it.
     */
    default ValueConverter getRangeFilter() {
        return null;
    }

    default List<? extends LayerFilterBase> getLayers() {
        return Collections.emptyList();
    }

    default Set<String> getSubtypeFields(UserLayer<?,?> userLayer) {
        return Collections.emptySet();
    }

    /**
     * Gives a string id only when the object is a REPMODEL_Config, a current map view agent exists
     * and it finds that config; every other case gives null, for example an id of 42 gives "42".
     */
    default String toRepmodelId(Object o) {
        if (o instanceof REPMODEL_Config) {
            if (MapViewAgents.getCurrent() == null){
                return null;
            }

            // orElseGet returns null when no map view item matches the config, keeping the result
            // nullable instead of throwing.
            return MapViewAgents.getCurrent().findByConfig((REPMODEL_Config) o)
                .map(mit -> String.valueOf(mit.getConfig().getId_Repmodel()))
                .orElseGet(() -> null);
        }
        return null;
    }

    /**
     * Puts the value first and the label after it in single quotes, for example value 10 and label
     * "Low" give "10 'Low'".
     */
    static String formatSegment(Type_Gui5_Segment_Tic tic) {
        return tic.getValue() + " '" + tic.getLabel() + "'";
    }

    /**
     * Like the other report helpers, this ends in logAndThrow, so code after a call to it never
     * runs.
     */
    static void reportNoSegments(String name, com.tormerel.core.util.logging.scope.TimedAction timedAction) {
        String errorMessage = String.format(
            "Range slider '%s': The range slider has been disabled because is does not have segments (i.e. 'tics'). The value range config is not valid.",
            name);
        logAndThrow(errorMessage, ThrowableUtil.create(errorMessage), timedAction);
    }

    static void reportTooFewSegments(String name, com.tormerel.core.util.logging.scope.TimedAction timedAction) {
        String errorMessage = String.format(
            "Range slider '%s': The range slider has been disabled because is has too few segments (i.e. only one 'tic'). The value range config must be changed.",
            name);
        logAndThrow(errorMessage, ThrowableUtil.create(errorMessage), timedAction);
    }

    static void reportMissingValueRange(String name, com.tormerel.core.util.logging.scope.TimedAction timedAction) {
        String errorMessage = String.format(
            "Range slider '%s': The range slider has been disabled because is does not have a value range definition. The config is not valid.",
            name);
        logAndThrow(errorMessage, ThrowableUtil.create(errorMessage), timedAction);
    }

    /**
     * The message logged on the timed action and the exception's message have different texts; the
     * exception points to the separate WARN entries for each layer.
     */
    static void reportNoValidLayers(String name, com.tormerel.core.util.logging.scope.TimedAction timedAction) {
        logAndThrow(
            String.format(
                "Range slider '%s': The range slider has been disabled because it does not contain any valid range slider layers.",
                name),
            ThrowableUtil.create(String.format(
                "The range slider '%s' has been disabled because all of its range slider layers have been disabled. Check the log for separate WARN entries.",
                name)),
            timedAction);
    }

    static void reportSubtypeFieldDisabled(String rangeSliderName, String fieldName, com.tormerel.core.util.logging.scope.TimedAction timedAction) {
        String errorMessage = String.format(
            "Range slider '%s': The range slider has been disabled because of the coded values by subtype field %s.",
            rangeSliderName, fieldName);
        logAndThrow(
            errorMessage,
            ThrowableUtil.create(errorMessage),
            timedAction);
    }

    /**
     * The blank message comes first to set the entry apart in the timed action's output. Both
     * messages are added before the throw, so they stay recorded even though the exception
     * propagates to the caller.
     */
    static void logAndThrow(String errorMessage, UncheckedException e, com.tormerel.core.util.logging.scope.TimedAction timedAction) {
        timedAction.addMessage("");
        timedAction.addMessage(errorMessage);
        throw e;
    }
}
