/*
 * Turns the parameters of an external call into a buffer request and returns the map center for
 * the buffered selection. buildParameterMap keeps only the query, key and buffer parameters, and
 * hasBufferParameters checks that the three required buffer keys are among them. buildBufferImage
 * first runs an external-call locate on those parameters, then reads the selection from the shared
 * ClientRecords manager, or from a refreshed MultiLayerManager when no record set matches. It
 * sends a buffer request to BufferController, rebuilds the response's feature locations from the
 * changed selection, and computes the image center from it.
 */
package com.tormerel.functions.controller.synservice.buffer;

import com.tormerel.comm.beans.wocomm_cs.GET_BUFFER_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.QUERY_RETURNKEY_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.connectivity.request.rest.extcall.results.ExtcallResultsBuilder;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.param.ParameterLists;
import com.tormerel.core.controller.PARAM;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.buffer.BufferController;
import com.tormerel.functions.controller.locate2.FeatureLocationsBuilder;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class BufferRequestBuilder {

	private BufferRequestBuilder() {
	}

	/**
	 * Query, keyname and keyvalue are matched by prefix, so numbered variants of each are kept
	 * under their own names, while the four buffer parameters must match exactly. If a name
	 * repeats, the later parameter replaces the earlier one.
	 */
	public static Map<String, NvParameter> buildParameterMap(ParameterList parameters) {
		Map<String, NvParameter> parameterMap = new HashMap<>();
		for (NvParameter np : parameters) {
			if (np.getName().startsWith(PARAM.query.name())) {
				parameterMap.put(np.getName(), np);
			}
			if (np.getName().startsWith(PARAM.keyname.name())) {
				parameterMap.put(np.getName(), np);
			}
			if (np.getName().startsWith(PARAM.keyvalue.name())) {
				parameterMap.put(np.getName(), np);
			}
			if (PARAM.bufferlayerid.name().equals(np.getName())) {
				parameterMap.put(PARAM.bufferlayerid.name(), np);
			}
			if (PARAM.bufferdist.name().equals(np.getName())) {
				parameterMap.put(PARAM.bufferdist.name(), np);
			}
			if (PARAM.buffer_intersect.name().equals(np.getName())) {
				parameterMap.put(PARAM.buffer_intersect.name(), np);
			}
			if (np.getName().equals(PARAM.buffer_returnkey.name())) {
				parameterMap.put(np.getName(), np);
				parameterMap.put(PARAM.buffer_returnkey.name(),
						new NvParameter(PARAM.buffer_returnkey.name(), np.getValue()));
			}
		}
		return parameterMap;
	}

	/**
	 * buffer_intersect is optional and is not checked here.
	 */
	public static boolean hasBufferParameters(Map<String, NvParameter> parameterMap) {
		return parameterMap.containsKey(PARAM.bufferlayerid.name())
				&& parameterMap.containsKey(PARAM.bufferdist.name())
				&& parameterMap.containsKey(PARAM.buffer_returnkey.name());
	}

	public static Center buildBufferImage(Map<String, NvParameter> parameterMap, IDisplaySize imageProvider,
			REST_Client response, RES_Client storedres) {
		// The locate runs first, so the selection read below is collected only after that request
		// has been processed.
		sendExtcallLocate(parameterMap, storedres);

		// collect the currently selected records
		ResultSelectionManager manager = ClientRecords.get();
		// All flags are set before anyRecordSetMatches and collectSelection are called on this
		// manager.
		manager.setAllFlags(true);
		SelectionContainer allSelectedRecords;
		if (manager.anyRecordSetMatches()) {
			allSelectedRecords = manager.collectSelection();
		} else {
			MultiLayerManager transientManager = MultiLayerManager.refreshMapUpdateFlag();
			transientManager.setAllFlags(true);
			allSelectedRecords = transientManager.collectSelection();
			// A null result means no buffer is run and the caller gets no center.
			if (!allSelectedRecords.hasRecords()) {
				allSelectedRecords = null;
			}
		}
		if (allSelectedRecords == null) {
			return null;
		}
		// The count before buffering is compared with the count afterwards, for example 3 records
		// before and 5 after sets containsBufferResult.
		int lastSize = allSelectedRecords.getAllRecords().size();

		GET_BUFFER_RESULTS_Client req_buffer = new GET_BUFFER_RESULTS_Client();

		if (parameterMap.containsKey(PARAM.bufferdist.name())) {
			// Double.parseDouble throws NumberFormatException if the bufferdist value is not
			// numeric.
			req_buffer.setBufferdistance(Double.parseDouble(parameterMap.get(PARAM.bufferdist.name()).getValue()));
		}
		req_buffer.setSpatial_Rel(Spatial_Rel_List.INTERSECTS);
		// Boolean.parseBoolean is true only for "true" in any case, so a value such as "no" or "0"
		// switches the relation from INTERSECTS to CONTAINS.
		if (parameterMap.containsKey(PARAM.buffer_intersect.name())
				&& !Boolean.parseBoolean(parameterMap.get(PARAM.buffer_intersect.name()).getValue())) {
			req_buffer.setSpatial_Rel(Spatial_Rel_List.CONTAINS);
		}
		req_buffer.setShow_Buffer(true);
		req_buffer.setSubaction(Subaction_List.BUFFER___BASE);
		for (NvParameter np : parameterMap.values()) {
			if (np.getName().startsWith(PARAM.buffer_returnkey.name())) {
				if (StringUtils.isNotBlank(np.getValue())) {
					// Each id in the separated list becomes one return key with an empty postfix,
					// so a value listing two ids adds two keys.
					String layerIds[] = PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN.split(np.getValue());
					for (String layerID : layerIds) {
						Json_Returnkey jrk = new Json_Returnkey();
						jrk.setPostfix("");
						jrk.setName(layerID);
						req_buffer.getJSON_RETURNKEIES().add(jrk);
					}
				}
			}
		}

		SELECTION_Client selection = new SELECTION_Client();
		String identifier = null;
		Set<AbstractRecordItem> allRecords = allSelectedRecords.getAllRecords();
		if (allRecords != null && !allRecords.isEmpty()) {
			// Record symbols are joined with a trailing separator, so symbols A and B give "A;B;".
			// An empty or null record set leaves the fidset null.
			StringBuilder sb = new StringBuilder();
			for (AbstractRecordItem item : allRecords) {
				sb.append(item.getSymbol());
				sb.append(";");
			}
			identifier = sb.toString();
		}
		selection.setFidset(identifier);
		String bufferLayerId = null;
		if (parameterMap.containsKey(PARAM.bufferlayerid.name())) {
			bufferLayerId = parameterMap.get(PARAM.bufferlayerid.name()).getValue();
		}
		String layerId = null;
		// bufferlayerid holds an external-call id, which is mapped to the layer's internal mapping
		// id. If no queryable layer carries that id, the layer id stays null.
		if (bufferLayerId != null) {
			AuthorizableUserLayer al = findLayerByExtcallId(bufferLayerId);
			if (al != null) {
				LAYER_Config dbconf = al.getConfig2();
				LAYERID_MAPPING_Config lid = (LAYERID_MAPPING_Config) dbconf.getRef_Layerid_Mapping();
				layerId = String.valueOf(lid.getId_Layerid_Mapping());
			}
		}

		selection.setLayerid(layerId);
		req_buffer.setSELECTION(selection);

		// The buffer runs only for a distance above zero. For zero or a negative value the
		// selection is unchanged, so the record count stays equal and no buffer result is flagged.
		if (req_buffer.getBufferdistance().compareTo(Double.valueOf(0)) > 0) {
			BufferController buff = RequestProcessorFactory.getHandler(BufferController.class);
			buff.handle(req_buffer, storedres);

			// The buffer handler changes the selection, so it is collected again, and feature
			// locations come from whichever manager holds the matching records.
			manager.setAllFlags(true);
			if (manager.anyRecordSetMatches()) {
				allSelectedRecords = manager.collectSelection();
				response.setFEATURE_LOCATIONS(FeatureLocationsBuilder.buildForLayer(manager, false));
			} else {
				MultiLayerManager transientManager = MultiLayerManager.refreshMapUpdateFlag();
				transientManager.setAllFlags(true);
				allSelectedRecords = transientManager.collectSelection();
				response.setFEATURE_LOCATIONS(FeatureLocationsBuilder.buildForLayer(transientManager, false));
			}
			// The query return keys built above are replaced by a single key carrying the
			// requested external-call layer id.
			if (bufferLayerId != null) {
				// add only buffer layer id for query...
				response.getFEATURE_LOCATIONS().getQUERY_RETURNKEIES().clear();
				QUERY_RETURNKEY_Client lid = new QUERY_RETURNKEY_Client();
				lid.setName(bufferLayerId);
				response.getFEATURE_LOCATIONS().getQUERY_RETURNKEIES().add(lid);
			}
		}
		if (lastSize < allSelectedRecords.getAllRecords().size()) {
			response.setContainsBufferResult(true);
		}

		// The display size and the select-zoom subaction let getImageCenter compute a center that
		// fits the current selection into the image.
		GET_IMAGE_Client imageInfo = new GET_IMAGE_Client();
		imageInfo.setWidth_Px(BigInteger.valueOf(imageProvider.getDisplayWidth()));
		imageInfo.setHeight_Px(BigInteger.valueOf(imageProvider.getDisplayHeight()));
		imageInfo.setSubaction(Subaction_List.GET___IMAGE___SELECT___ZOOM);
		Center curCenter = allSelectedRecords.getImageCenter(imageInfo);
		return curCenter;
	}

	/**
	 * Scans only layers the current access allows for attributive queries and returns the first
	 * whose query config has a non-blank extcall id equal to the argument, or null if none does.
	 */
	public static AuthorizableUserLayer findLayerByExtcallId (String extcallid) {
		for (AuthorizableUserLayer layer : LayerAccesses.currentAccess()
				.forAction(EAuthorizableAction.QUERY_ATTRIBUTIVE)) {
			if (layer.getQueryConfig() != null && StringUtils.isNotBlank(layer.getQueryConfig().getExtcallid())) {
				if (extcallid.equals(layer.getQueryConfig().getExtcallid())) {
					return layer;
				}
			}
		}
		return null;
	}
	
	private static void sendExtcallLocate(Map<String, NvParameter> parameterMap, RES_Client storedres) {
		ExtcallResultsBuilder builder = new ExtcallResultsBuilder();
		// The list is built from HashMap values, so the parameters come in hash order rather than
		// in the order of the original request.
		ParameterList copiedParam = ParameterLists.fromCollection(parameterMap.values());
		GET_EXTCALL_RESULTS_Client access = builder.createRequest(copiedParam);
		access.setSubaction(Subaction_List.GET___EXTCALL___LOCATE___FEATURES);
		RequestProcessorFactory.createExtCallResultsHandler().process(access, storedres);
	}

}
