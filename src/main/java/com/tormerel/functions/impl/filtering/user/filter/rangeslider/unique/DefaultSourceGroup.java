/*
 * Implements a stateless source group that forwards activation and deactivation to every source in
 * list order and asks each source for the labels of a layer.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique;

import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.SliderLabels;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Default source group that forwards activation and deactivation to each of its sources.
 */
class DefaultSourceGroup implements RangeSliderSourceGroup {

	@Override
	public void activateAll(List<RangeSliderSource> sources) {
		sources.forEach(RangeSliderSource::activate);
	}

	@Override
	public void deactivateAll(List<RangeSliderSource> sources) {
		sources.forEach(RangeSliderSource::deactivate);
	}

	@Override
	public Optional<SliderLabels> findSliderIn(List<RangeSliderSource> sources, TileLayer tileLayer) {
        // The set drops duplicate labels and merges all null results into one, which is then
        // filtered out. If sources give different labels, which one is returned is not fixed.
        return sources.stream().map(s -> s.findSlider(tileLayer)).collect(Collectors.toSet()).stream().filter(Objects::nonNull).findAny();
	}
}
