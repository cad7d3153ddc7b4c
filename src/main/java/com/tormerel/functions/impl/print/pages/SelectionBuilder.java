/*
 * Builds selection parts of a print from the primary content of the owning PrintLayoutBuilder.
 * getSelection covers the whole print: buildLayerSelections turns the content's map of layer id to
 * feature id set into one layer selection per entry. getLayerSelection covers a single page: it
 * selects the data record of a data shape in its layer.
 */
package com.tormerel.functions.impl.print.pages;

import com.tormerel.comm.beans.plot.LAYER_SELECTION;
import com.tormerel.comm.beans.plot.SELECTION;
import com.tormerel.functions.a.options.DataShape;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.export.LayerInfoSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

class SelectionBuilder extends Holder<PrintLayoutBuilder> {

	protected SelectionBuilder(final PrintLayoutBuilder parent) {
		super(parent);
	}

	static SelectionBuilder create(final PrintLayoutBuilder parent) {
		return new SelectionBuilder(parent);
	}

	Optional<SELECTION> getSelection(final LayerInfoSource layerSource) {

		final List<LAYER_SELECTION> selections = buildLayerSelections(layerSource);
		// No selected features means no SELECTION element, rather than an empty one.
		if (!selections.isEmpty()) {
			final SELECTION selection = new SELECTION();
			selection.getLAYER_SELECTIONS().addAll(selections);
			return Optional.of(selection);
		} else {
			return Optional.empty();
		}
	}

	List<LAYER_SELECTION> buildLayerSelections(final LayerInfoSource layerSource) {
		// print the selection in host application
		final List<LAYER_SELECTION> retval = new ArrayList<>();
		final Map<String, String> selectionResult = getParent().getPrimaryContent().collectSelectedFids(layerSource);
		for (final Map.Entry<String, String> entry : selectionResult.entrySet()) {
			final LAYER_SELECTION layer_SELECTION = new LAYER_SELECTION();
			layer_SELECTION.setLayerid(entry.getKey());
			layer_SELECTION.setFidset(entry.getValue());
			retval.add(layer_SELECTION);
		}
		return retval;
	}

	Optional<LAYER_SELECTION> getLayerSelection(final Shape2 shape, final LayerInfoSource layerSource) {
		// Plain shapes, and records whose layer id cannot be found, give no selection for the
		// page.
		if (shape instanceof DataShape) {
			final AbstractRecordItem record = ((DataShape) shape).getData();
			final String layerId = getParent().getPrimaryContent().findLayerId(layerSource, record);
			if (layerId != null) {
				final LAYER_SELECTION layer_SELECTION = new LAYER_SELECTION();
				layer_SELECTION.setLayerid(layerId);
				// The record's view name is passed as the feature id set of this single-record
				// selection.
				layer_SELECTION.setFidset(record.getViewName());
				return Optional.of(layer_SELECTION);
			}
		}
		return Optional.empty();
	}

}
