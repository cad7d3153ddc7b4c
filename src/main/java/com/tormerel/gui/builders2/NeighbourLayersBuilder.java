/*
 * Builds the optional neighbour-search menu for a query result from its NEIGHBOURS configuration.
 * Callers set the result with withResult before calling buildNeighbours; without a result or its
 * config, nothing is built. Each enabled target layer is resolved from its layer mapping to a
 * resource layer and then to an authorizable user layer. Layers with a query layer each become one
 * "record" element carrying the mapping id, a localized caption and the layer name. Unresolvable
 * layers are skipped, and a resolution failure disables that target layer.
 */
package com.tormerel.gui.builders2;

import com.tormerel.comm.beans.wocomm_cs.NEIGHBOUR_LAYERS_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.NEIGHBOURS_Config;
import com.tormerel.core.config.project.TARGET_LAYER_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geometry.units.Distance;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.QueryContainerResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

class NeighbourLayersBuilder {

	private AbstractQueryResult result;

	NeighbourLayersBuilder() {
	}

	NeighbourLayersBuilder withResult(AbstractQueryResult result) {
		this.result = result;
		return this;
	}

	/**
	 * Gives empty when there is no neighbours config or when no target layer produced a record, so
	 * callers never get a client with an empty data list.
	 */
	public Optional<NEIGHBOUR_LAYERS_Client> buildNeighbours() {
		final NEIGHBOURS_Config n = getNeighbours();
		if (n == null) {
			return Optional.empty();
		}
		// Distance and result count are formatted once and reused as arguments in every record's
		// caption.
		final String dist = Distance.of(n.getMax_Distance()).format();
		final String maxResultCount = String.valueOf(n.getResult_Count());
		final NEIGHBOUR_LAYERS_Client cl = new NEIGHBOUR_LAYERS_Client();
		cl.setData(ClientFactory.createClient());
		boolean hasNeighbours = false;
		// Filled only while debug logging is on, so with debug off logNotAllowed has nothing to
		// report.
		List<LAYERID_MAPPING_Config> notAllowed = new ArrayList<>();
		for (TARGET_LAYER_Config tl : n.getTARGET_LAYERS()) {
			if (tl.isDisabled()) {
				continue;
			}
			try {
				// An empty lookup becomes null so the check below treats it like a layer that has
				// no query layer.
				AuthorizableUserLayer al = QueryContainerResolver
						.findByResource(LayerResources.findResourceLayer(LayerMappingFactory.create(tl)))
						.orElseGet(() -> null);
				if (al == null || al.getQueryLayer() == null) {
					if (Logs.CLIENT.isDebugEnabled()) {
						notAllowed.add((LAYERID_MAPPING_Config) tl.getRef_Layerid_Mapping());
					}
					continue;
				}
				hasNeighbours = true;
				AnyElement any = new AnyElement("record");
				any.setAttribute("jsxid",
						String.valueOf(((LAYERID_MAPPING_Config) tl.getRef_Layerid_Mapping()).getId_Layerid_Mapping()));
				any.setAttribute("jsxtext", LocalizedMessages.getInstance().translate(
						InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
						captionKey(n), true, al.getName(), maxResultCount, dist));
				any.setAttribute("layer_name", al.getName());
				cl.getData().getAnies().add(any);
			} catch (UncheckedException e) {
				// Any UncheckedException from the resolution steps disables this target layer with
				// LAYER_NOT_FOUND, and the loop goes on with the next one.
				tl.disable("Failed resolving the neighbour target layer", e, LOG_ERROR_CODE.LAYER_NOT_FOUND);
			}
		}
		// Runs before the empty check, so denied layers are logged even when no neighbour record
		// was built.
		logNotAllowed(notAllowed);
		if (!hasNeighbours) {
			return Optional.empty();
		}
		return Optional.of(cl);
	}

	private NEIGHBOURS_Config getNeighbours() {
		if (result == null || result.getQueryResultConfig() == null) {
			return null;
		}
		return result.getQueryResultConfig().getNEIGHBOURS();
	}

	private static void logNotAllowed(List<LAYERID_MAPPING_Config> notAllowed) {
		if (!Logs.CLIENT.isDebugEnabled()) {
			return;
		}
		if (Objects.isVoid(notAllowed)) {
			return;
		}
		final StringBuilder sb = new StringBuilder();
		sb.append("Not allowed to search (neighbours) on the configured target layers:");
		for (LAYERID_MAPPING_Config lm : notAllowed) {
			sb.append(FileUtil.NEW_LINE);
			sb.append(" - ").append(lm.getLayer_Identifier()).append(" (").append(lm.toString()).append(")");
		}
		Logs.CLIENT.debug(sb.toString());
	}

	private static String captionKey(NEIGHBOURS_Config n) {
		// A positive maximum distance selects the caption that mentions the distance; 0.0 or a
		// negative value selects the count-only caption, though both receive the same arguments.
		if (n.getMax_Distance() > 0d) {
			return "VICINITYSEARCH.CAPTION.MENU_DISTMAX";
		}
		return "VICINITYSEARCH.CAPTION.MENU_MAX";
	}
}
