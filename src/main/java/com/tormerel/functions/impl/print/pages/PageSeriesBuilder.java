/*
 * Builds one print page per shape, giving each page a center point from the shape's extent, layer
 * definition expressions, the host selection and dynamic elements. Feature identifiers are indexed
 * across all shapes, so every page carries layer properties for every identifier seen anywhere. On
 * pages whose shape has the feature those layers are filtered to it, and on other pages they are
 * hidden. The parent layout builder supplies the output target and is handed to the selection and
 * element builders.
 */
package com.tormerel.functions.impl.print.pages;

import com.tormerel.comm.beans.plot.SERIES_PAGE;
import com.tormerel.comm.beans.plot.SET_DATAFRAME_PROPERTIES;
import com.tormerel.comm.beans.plot.SET_LAYER_PROPERTIES;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.core.util.markup.MarkupType;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.export.LayerInfoSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

class PageSeriesBuilder extends Holder<PrintLayoutBuilder> {

	protected PageSeriesBuilder(final PrintLayoutBuilder parent) {
		super(parent);
	}

	static PageSeriesBuilder create(final PrintLayoutBuilder parent) {
		return new PageSeriesBuilder(parent);
	}

	/**
	 * Pages keep the order of shapelist, and an empty list yields an empty page list.
	 */
	List<SERIES_PAGE> buildPages(final LayerInfoSource layerSource, final List<Shape2> shapelist) {
		final List<SERIES_PAGE> pages = new ArrayList<>();

		// build pages
		for (int i = 0; i < shapelist.size(); i++) {
			final SERIES_PAGE page = buildPage(i, shapelist, layerSource);
			pages.add(page);
		}

		return pages;

	}

	/**
	 * Each optional part is set only when its builder returns a value, so a page may lack
	 * dataframe properties, selection or dynamic elements.
	 */
	private SERIES_PAGE buildPage(final int index, final List<Shape2> shapelist, final LayerInfoSource layerInfoSource) {
		// create page
		final SERIES_PAGE page = new SERIES_PAGE();
		// set page center
		page.setCENTERPOINT_SCALE(MapViewUtils.toPlotCenterPoint(shapelist.get(index).getExtent()));
		// set layer option list
		buildDataFrameProperties(index, shapelist, layerInfoSource).ifPresent(page::setSET_DATAFRAME_PROPERTIES);
		// print the selection in host application
		SelectionBuilder.create(getParent()).getLayerSelection(shapelist.get(index), layerInfoSource)
				.ifPresent(page::setLAYER_SELECTION);

		ElementsBuilder.create(getParent()).getDynamicElements(shapelist.get(index))
				.ifPresent(page::setSET_DYNAMIC_ELEMENTS);

		return page;
	}

	private Optional<SET_DATAFRAME_PROPERTIES> buildDataFrameProperties(final int pageindex,
			final List<Shape2> shapelist, final LayerInfoSource layerSource) {

		final List<SET_LAYER_PROPERTIES> propertylist = new ArrayList<>();

		// Both indexes are rebuilt from the whole shapelist on every page, so work grows with
		// pages times shapes.
		final Map<String, List<Integer>> indexLayersToPages = indexLayerPages(shapelist);
		final Map<String, MarkupType> mapping = indexLayerInfo(shapelist);

		// build defintion for each layer
		for (final Map.Entry<String, List<Integer>> layerEntry : indexLayersToPages.entrySet()) {
			// If an identifier appears on pages 0 and 2, then on page 1 this is false and its
			// layers get the always-false expression.
			final boolean matchFeature = shapelist.get(pageindex).hasFeature(layerEntry.getKey());
			final List<Type_Layer_Info_Syn> layers = layerSource.listLayerInfos(
					getParent().getPrimaryContent().getOutputTarget().getValue(), layerEntry.getKey());

			// Identifiers with no layer infos for the output target add no properties.
			if (layers == null) {
				continue;
			}

			propertylist.addAll(buildLayerProperties(layers, layerEntry.getKey(), mapping.get(layerEntry.getKey()),
					layerEntry.getValue(), matchFeature));

		}

		// An empty list gives an empty Optional, so the page's dataframe properties stay unset.
		if (!propertylist.isEmpty()) {
			// create dataframe properties
			final SET_DATAFRAME_PROPERTIES dataframeProperties = new SET_DATAFRAME_PROPERTIES();
			dataframeProperties.getSET_LAYER_PROPERTIES().addAll(propertylist);
			return Optional.of(dataframeProperties);
		} else {
			return Optional.empty();

		}
	}

	private static List<SET_LAYER_PROPERTIES> buildLayerProperties(final List<Type_Layer_Info_Syn> globalIds,
			final String layerIdentifier, final MarkupType markup, final List<Integer> values, final boolean addIt) {
		// One property object is made per layer info, keyed by that layer info's id.
		final List<SET_LAYER_PROPERTIES> retval = new ArrayList<>(globalIds.size());

		for (final Type_Layer_Info_Syn type_Layer_Info_Syn : globalIds) {
			final SET_LAYER_PROPERTIES vic2 = new SET_LAYER_PROPERTIES();
			vic2.setLayerid(String.valueOf(type_Layer_Info_Syn.getId()));
			if (addIt) {
				// The identifier is wrapped in braces, so identifier abc gives SYN_GUID='{abc}'.
				vic2.setDefinition_Expression(String.format("SYN_GUID='{%s}'", layerIdentifier));
			} else {
				// 1=0 is false for every row, so the layer draws nothing on this page.
				vic2.setDefinition_Expression("1=0");
			}
			// The page list prints in list form, for example "[0, 2]" for a feature on the first
			// and third pages.
			vic2.setDescription(String.format("%s, pages %s, %s", markup, values, type_Layer_Info_Syn.getName()));

			retval.add(vic2);

		}
		return retval;
	}

	private static Map<String, List<Integer>> indexLayerPages(final List<Shape2> shapelist) {
		final Map<String, List<Integer>> retval = new HashMap<>();
		// map each feature to the indexes of the pages it appears on
		for (int i = 0; i < shapelist.size(); i++) {

			for (final DisplayProfile profile : shapelist.get(i).getFeatures()) {

				// The list is created on the first occurrence and an index is appended per
				// occurrence, so a feature listed twice in one shape records that page index
				// twice.
				if (!retval.containsKey(profile.getIdentifier())) {
					retval.put(profile.getIdentifier(), new ArrayList<>());
				}

				retval.get(profile.getIdentifier()).add(i);

			}

		}
		return retval;

	}

	private static Map<String, MarkupType> indexLayerInfo(final List<Shape2> shapelist) {
		final Map<String, MarkupType> retval = new HashMap<>();
		for (final Shape2 shape2 : shapelist) {
			for (final DisplayProfile profile : shape2.getFeatures()) {
				// A repeated identifier is overwritten by later shapes, so the markup type from
				// the last shape containing it wins.
				retval.put(profile.getIdentifier(), profile.getMarkupType());
			}
		}
		return retval;
	}

}
