package com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique;

import com.tormerel.core.config.project.RANGE_SLIDER_WMTS_SERVICE_Config;
import com.tormerel.core.config.project.Range_Slider_Wmts_Dimension_Id_List;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.KeyValuePair;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSlider;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.SliderLabels;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.StringJoiner;

import net.opengis.wmts.v_1_0_0.Dimension;

/**
 * Range slider source of WMTS service descriptors that originates in WMTS dimensions. A WMTS service defines
 * dynamic contents for a combinations of dimensions (e.g. TIME and AZIMUTH), where each dimension may hold an
 * arbitrary number of values (e.g. 20150101, 20150102, or 180, 270, etc.).
 * 
 * A WMTS range slider may have several sources, for example if loaded config objects refer
 * to more than one service.
 * 
 * In any case, a WMTS service source holds the data contents for only one dimension. In addition, the range slider
 * values are only returned for the CRS of the WMTS service.
 * 
 * When the range slider becomes active, the appropriate WMTS services must be activated by calling
 * the {@link #activate()} method. As WMTS services require the CRS to provide values, care must be taken that rangeslider
 * labels are only queried after rangeslider CRS and WMTS CRS synchronization.
 */
class WmtsDimensionSource implements RangeSliderSource {

    private final RangeSlider slider;
    private final Optional<WmtsServiceHandle> service;
    private final Range_Slider_Wmts_Dimension_Id_List dimensionId;
    private final List<Dimension> dimensions;
    private Optional<SliderLabels> selection;


    WmtsDimensionSource(RangeSlider slider, RANGE_SLIDER_WMTS_SERVICE_Config config, TimedAction loadAction) {
        // Selection starts empty, so findSlider returns null until activate runs.
        this.selection = Optional.<SliderLabels> empty();
        this.slider = slider;
        this.dimensionId = config.getDimension_Id();
        // The service must be opened before listDimensions runs, because that method reads this
        // field.
        this.service = WmtsServiceHandle.open(config, loadAction);
        this.dimensions = listDimensions(loadAction);
    }

    @Override
    public Optional<WmtsServiceHandle> getWmtsService() {
        return service;
    }

    @Override
    public List<String> getDimensionValues() {
        // Only the first dimension whose identifier maps to the configured id is used. A source
        // therefore serves exactly one dimension.
        Optional<Dimension> dimension = dimensions.stream()
                .filter(i -> Range_Slider_Wmts_Dimension_Id_List.fromValue(i.getIdentifier().getValue()) == dimensionId)
                .findFirst();

        // Returns the dimension's own value list, not a copy, when it is found.
        return dimension.isPresent() ? dimension.get().getValue() : Collections.<String> emptyList();

    }

    @Override
    public void activate() {
        if (service.isPresent()) {
            // The selection pairs the dimension id with the slider's selected minimum. A value
            // that is not among the dimension values becomes null, so no unknown value is ever
            // selected.
            selection = KeyValuePair.of(dimensionId.value(), matchValue(slider.getSelectedMin()));
        }
    }

    @Override
    public void deactivate() {
        // Without a service, activate and deactivate leave the selection untouched, and it stays
        // empty.
        if (service.isPresent()) {
            selection = Optional.empty();
        }
    }

    @Override
    public SliderLabels findSlider(TileLayer tileLayer) {
        if (tileLayer == null) {
            return null;
        }

        if (service.isPresent()) {

            // Labels are returned only for the service's own TileLayer instance; any other layer
            // gets null even while the source is active.
            Optional<SliderLabels> slider = service.get().getCrs() == tileLayer ? selection : Optional.empty();

            return slider.isPresent() ? slider.get() : null;
        }
        return null;
    }

    private List<Dimension> listDimensions(TimedAction loadAction) {
        if (service.isPresent()) {
            loadAction.addMessage("checking dimensions for WMTS service: " + service.get().getServiceTitle());
            List<Dimension> dimensions = service.get().getDimensions();
            // Each dimension's identifier and values are logged, for example "dimension ID: 'TIME'
            // :: found dimension values: '20150101, 20150102'".
            dimensions.forEach(d -> loadAction.addMessage(
                    String.format("dimension ID: '%s' :: found dimension values: '%s'",
                            d.getIdentifier().getValue(),
                            joinDimensionValues(d))));
            return dimensions;
        }
        return Collections.<Dimension> emptyList();
    }

    private String matchValue(String value) {
        return getDimensionValues().contains(value) ? value : null;
    }

    private static String joinDimensionValues(Dimension dimension) {
        StringJoiner sj = new StringJoiner(", ");
        dimension.getValue().forEach(i -> sj.add(i));
        return sj.toString();
    }

}
