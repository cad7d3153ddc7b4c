/*
 * Adapts a WMTS range slider config to the RangeSlider interface, so the converter can turn it
 * into a GUI bean with its segment tics, extents and affected layer ids. The constructor builds
 * the WMTS sources first, takes the segment tics from the slider state the factory derives from
 * those sources, and then resolves the initial minimum and maximum from the tics, reporting
 * missing parts on the load action. The selected minimum and maximum are the shared state.
 * setFieldName and setName store them, and setEnabled activates or deactivates every source
 * through the source group, each source then reading the selected minimum. Lookups by tile layer
 * go through the sources' WMTS services.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Range_Slider_Type;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Range_Slider_Value_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Segment_Tic;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.RANGE_SLIDER_WMTS_Config;
import com.tormerel.core.config.project.RANGE_SLIDER_WMTS_VALUE_RANGE_Config;
import com.tormerel.core.config.project.Range_Slider_Type;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.InitialValueResolver;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSlider;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSliderBuilder;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSliderType;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.SliderLabels;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.SourceType;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.ValueRangeKind;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.ValueType2;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A range slider that is connected to WMTS service dimension values.
 */
public class WmtsRangeSlider implements RangeSlider {

    private final RANGE_SLIDER_WMTS_Config config;
    private final RANGE_SLIDER_WMTS_VALUE_RANGE_Config valueRangeConfig;
    /**
     * The data type is fixed to STRING, which makes canInterpolateValues always false.
     */
    private final ValueType2 dataType = ValueType2.STRING;
    private final RangeSliderType rangeSliderType;
    private final String name;
    private final String extCallId;
    private final String repmodelId;
    private final boolean invertedOrder;
    /**
     * Built once in the constructor. setEnabled, findSlider, usesService and getLayerFieldNames
     * all iterate this list.
     */
    private final List<RangeSliderSource> sources;
    private final List<Type_Gui5_Segment_Tic> segmentTics;
    private final String initialMin;
    private final String initialMax;
    /**
     * Holds the current enabled state. It starts from the config flag and changes only through
     * setEnabled.
     */
    private boolean startActivated;
    private String selectedMin;
    private String selectedMax;
    private final RangeSliderSourceGroup sourceGroup;

    public WmtsRangeSlider(RANGE_SLIDER_WMTS_Config config, TimedAction loadAction) {
        this.extCallId = config.getExtcallid();
        this.config = config;
        this.name = getLabel(config);
        this.startActivated = config.isStart_Activated();
        this.valueRangeConfig = config.getRANGE_SLIDER_WMTS_VALUE_RANGE();
        // Without a value range config this field stays null, and getValueRangeKind then passes
        // null to ValueRangeKind.fromWmtsValueRangeConfig on every call.
        if (this.valueRangeConfig == null) {
            RangeSlider.reportMissingValueRange(this.name, loadAction);
        }

        if (Objects.isVoid(config.getRANGE_SLIDER_WMTS_SERVICES())) {
            RangeSlider.reportNoValidLayers(this.name, loadAction);
        }
        this.repmodelId = getLabel(config.getRef_Repmodel());
        this.rangeSliderType = RangeSliderType.fromRangeSliderType(config.getRange_Slider_Type());

        // Note: sources must be initialized prior to range slider builder
        this.sources = RangeSliderFactory.createSources(this, config, loadAction);
        if (sources.isEmpty()) {
            RangeSlider.reportNoValidLayers(this.name, loadAction);
        }

        // The segments of this state become the tics that define the extents, the format and the
        // initial values.
        final RangeSliderBuilder state = RangeSliderFactory.createSliderState(this, sources, config, loadAction);
        this.segmentTics = state.getSegments();
        this.invertedOrder = state.isEnabled();
        // An empty tic list triggers both reports, since zero is also below two. A single tic
        // triggers only the too-few report.
        if (segmentTics.isEmpty()) {
            RangeSlider.reportNoSegments(this.name, loadAction);
        }
        if (segmentTics.size() < 2) {
            RangeSlider.reportTooFewSegments(this.name, loadAction);
        }

        // Note: initial values must be determined after segment tics
        final InitialValueResolver initialValues = resolveInitialValues(loadAction);
        this.initialMin = initialValues.getInitialMin();
        this.initialMax = initialValues.getInitialMax();
        // Selections start at the initial values only when the config starts activated; otherwise
        // both stay null until setFieldName and setName fill them. The sources themselves are not
        // activated here, only through setEnabled.
        this.selectedMin = config.isStart_Activated() ? initialMin : null;
        this.selectedMax = config.isStart_Activated() ? initialMax : null;
        // setEnabled and findSlider both go through this source group.
        this.sourceGroup = RangeSliderFactory.createSourceGroup();
    }

    @Override
    public String getDescription() {
        return name;
    }

    @Override
    public String getName() {
        return extCallId;
    }

    @Override
    public String getKey() {
        // The display name is returned as the key, and the converter writes it as the bean name,
        // while getName returns the extcallid.
        return config.getDisplayName();
    }

    @Override
    public SourceType getSourceType() {
        return SourceType.OGC_WMTS;
    }

    @Override
    public ValueType2 getValueType() {
        return dataType;
    }

    @Override
    public ValueRangeKind getValueRangeKind() {
        // Derived from the value range config on each call rather than cached.
        return ValueRangeKind.fromWmtsValueRangeConfig(valueRangeConfig);
    }

    @Override
    public Enum_Gui5_Range_Slider_Type getGuiSliderType() {
        return rangeSliderType.toGuiSliderType();
    }

    @Override
    public Enum_Gui5_Range_Slider_Value_Type getGuiValueType() {
        return dataType.toGuiValueType();
    }

    @Override
    public String getRepmodelId() {
        return repmodelId;
    }

    @Override
    public void setFieldName(String fieldName) {
        // The value given to setFieldName is stored as the selected minimum, and getSelectedMin
        // returns it.
        this.selectedMin = fieldName;
    }

    @Override
    public String getSelectedMin() {
        return selectedMin;
    }

    @Override
    public String getInitialMin() {
        return initialMin;
    }

    @Override
    public String getValueExtentMin() {
        // The extents are the values of the first and last segment tic in list order. With no
        // tics, both extents are null.
        String firstTickValue = null;
        if (!segmentTics.isEmpty()) {
            firstTickValue = segmentTics.get(0).getValue();
        }
        return firstTickValue;
    }

    @Override
    public void setName(String name) {
        // The value given to setName is stored as the selected maximum and returned by getSelectedMax.
        // The extcallid returned by getName does not change.
        this.selectedMax = name;
    }

    @Override
    public String getSelectedMax() {
        return selectedMax;
    }

    @Override
    public String getInitialMax() {
        return initialMax;
    }

    @Override
    public String getValueExtentMax() {
        String lastTickValue = null;
        if (!segmentTics.isEmpty()) {
            lastTickValue = segmentTics.get(segmentTics.size() - 1).getValue();
        }
        return lastTickValue;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling or disabling forwards to every source. Activation reads getSelectedMin, so the
        // selected minimum should be set before the slider is enabled.
        this.startActivated = enabled;
        if (startActivated) {
            sourceGroup.activateAll(sources);
        } else {
            sourceGroup.deactivateAll(sources);
        }
    }

    @Override
    public boolean isEnabled() {
        return startActivated;
    }

    @Override
    public List<Comparable<?>> getValuesBetween(Comparable<?> min, Comparable<?> max) {
        // No values are listed between any two bounds; the result is always an empty list.
        return Collections.<Comparable<?>> emptyList();
    }

    /**
     * {@inheritDoc}
     * 
     * @return a copy of the segment tic list
     */
    @Override
    public List<Type_Gui5_Segment_Tic> getSegments() {
        return ListCopier.copy(segmentTics);
    }

    @Override
    public int getSegmentCount() {
        // Returns the config's numerical label precision, which the converter writes back as the
        // bean's numerical label precision.
        return config.getNumerical_Label_Precision().intValue();
    }

    @Override
    public boolean isVisible() {
        // Visibility mirrors the enumerating value condition flag and read-only mirrors the
        // display-labels-without-gaps flag. Both also feed canInterpolateValues.
        return config.isUse_Enumerating_Value_Condition();
    }

    @Override
    public boolean isReadOnly() {
        return config.isDisplay_Labels_Without_Gaps();
    }

    @Override
    public boolean isShowInputFields() {
        return config.isShow_Input_Fields();
    }

    @Override
    public boolean isInvertedValueOrder() {
        return invertedOrder;
    }

    @Override
    public Set<String> getLayerFieldNames(UserToc2 toc) {
        // Each call builds a fresh set from the layer identifiers of all sources, so an identifier
        // shared by several sources appears only once.
        HashSet<String> ids = new HashSet<>();
        sources.forEach(s -> ids.addAll(LayerDescriptorFactory.getLayerIdentifiers(toc, s)));
        return ids;
    }

    @Override
    public boolean canInterpolateValues() {
        return     dataType != ValueType2.STRING
                && getValueRangeKind() != ValueRangeKind.UNIQUE_VALUES
                && !isVisible()
                && !isReadOnly();
    }

    @Override
    public boolean isDisabled() {
        // Always false, independent of isEnabled.
        return false;
    }

    @Override
    public boolean supportsType(Range_Slider_Type type) {
        if (type == null) {
            return false;
        }
        return config.equals(type);
    }

    @Override
    public String getFormat() {
        // Each tic is formatted by RangeSlider.formatSegment and the results are joined with "| ".
        // Tics formatted as a, b and c give "a| b| c", and no tics give an empty string.
        return segmentTics.stream().map(s -> RangeSlider.formatSegment(s)).collect(Collectors.joining("| "));
    }

    /**
     * The id of the referenced representation model (REPMODEL), or null without one.
     */
    private static String getLabel(Object repmodelReference) {
        if (repmodelReference instanceof com.tormerel.core.config.project.REPMODEL_Config) {
            return String.valueOf(((com.tormerel.core.config.project.REPMODEL_Config) repmodelReference).getId_Repmodel());
        }
        return null;
    }

    public static String getLabel(RANGE_SLIDER_WMTS_Config config) {
        // A non-void display name yields "name (extcallid)", for example "Depth (d1)" for display
        // name Depth and extcallid d1. Otherwise only the extcallid is used.
        String name = config.getDisplayName();
        if (!Objects.isVoid(name)) {
            return String.format("%s (%s)", name, config.getExtcallid());
        }
        return config.getExtcallid();
    }

    public Optional<SliderLabels> findSlider(TileLayer tileLayer) {
        // Delegates to the source group, which searches the sources for labels belonging to the
        // given tile layer.
        return sourceGroup.findSliderIn(sources, tileLayer);
    }

    public boolean usesService(TileLayer tileLayer) {
        // Sources without a WMTS service are skipped. The result is true as soon as one service's
        // CRS matches the tile layer, and false when there are no sources.
        return sources.stream().filter(i -> i.getWmtsService().isPresent()).map(j -> j.getWmtsService().get())
                .anyMatch(k -> k.matchesCrs(tileLayer));
    }

    /** True if one of the slider's loaded services serves the given tile layer (see {@link #usesService(TileLayer)}). */
    public boolean appliesTo(TileLayer tileLayer) {
        return usesService(tileLayer);
    }

    private InitialValueResolver resolveInitialValues(TimedAction action) {
        // Reads the segmentTics field, so it gives usable values only once the constructor has
        // assigned the tics. The slider type is read again from the config rather than taken from
        // rangeSliderType.
        return new InitialValueResolver(segmentTics, dataType,
                RangeSliderType.fromRangeSliderType(config.getRange_Slider_Type()),
                config.getInitial_Min_Value(), config.getInitial_Max_Value(), getDescription(), action);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        WmtsRangeSlider slider = (WmtsRangeSlider) obj;
        // Equality and hashCode use only the extcallid, so two sliders built from different
        // configs with the same extcallid are equal and hash alike.
        return new EqualsBuilder()
                .append(extCallId, slider.extCallId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(extCallId)
                .hashCode();
    }
}
