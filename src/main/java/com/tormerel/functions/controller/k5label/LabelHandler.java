package com.tormerel.functions.controller.k5label;

import com.tormerel.comm.beans.wocomm_cs.Get_Label_Features;
import com.tormerel.comm.beans.wocomm_cs.LABEL_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.LabelQuery;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.multifeaturelabel.LeaderFeatureList;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.Query2;
import com.tormerel.functions.impl.relates.LabelFeaturesBuilder;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;

/**
 * Label feature handler for multifeature labels (GET_MULTIFEATURE_LABELS): the client draws a line
 * (the request's selection geometry, a polyline), the features of the layers' multifeature labeling
 * query results that the line meets are labelled, each with its leader point, the point of the line
 * nearest to it, in their order along the line (see {@link LeaderFeatureList},
 * {@link LabelFeaturesBuilder}).
 */
public class LabelHandler extends LabelFeatureController {

	@Override
	protected List<QUERYRESULT_Config> queryResults(final AuthorizableUserLayer layer) {
		return layer.getMultiFeatureResults();
	}

	@Override
	public void queryLabels(Get_Label_Features labelRequest, RES_Client client) {
		SELECTION_Client selection = labelRequest.getSELECTION();
		IPointColl line = CenterResolver.getSelectionGeometry(selection);
		if (!(line instanceof IPointCollPolyline)) {
			throw ThrowableUtil.wrap("no geometry or invalid geometry specified in client request (geometry: " + line + ")", null);
		}
		boolean isMultilayer = BooleanUtils.isTrue(selection.isMulitlayer_Select());
		Map<AuthorizableUserLayer, LABEL_FEATURES_Client> labels =
			buildLabelFeatures(collectLayerColumns(selection, isMultilayer), (IPointCollPolyline) line);
		if (MapUtils.isEmpty(labels)) { return; }
		addLabelsToClient(labels, isMultilayer, client);
	}

	private static Map<AuthorizableUserLayer, LABEL_FEATURES_Client> buildLabelFeatures(
			Map<AuthorizableUserLayer, List<DataColumn>> layers, IPointCollPolyline line) {
		// one query per map service, as for the free labels
		Map<MapService, List<LabelQuery>> serviceQueries = new HashMap<>();
		for (Entry<AuthorizableUserLayer, List<DataColumn>> entry : layers.entrySet()) {
			serviceQueries.computeIfAbsent(entry.getKey().getDataSource2(), s -> new ArrayList<>())
				.add(new LabelQuery(entry.getKey(), entry.getValue()));
		}
		Map<AuthorizableUserLayer, LABEL_FEATURES_Client> result = new HashMap<>();
		for (Entry<MapService, List<LabelQuery>> entry : serviceQueries.entrySet()) {
			Query2 query = GenericQuery.ofList(entry.getValue());
			query.setSelectionGeometry(line);
			Map<LayerResultQuery, RowIterator> queried = LayerResources.requireFeatureService(entry.getKey()).queryLayers(query);
			for (Entry<LayerResultQuery, RowIterator> queriedEntry : queried.entrySet()) {
				RowIterator rows = queriedEntry.getValue();
				if (rows == null || rows.size() == 0) { continue; }
				LeaderFeatureList leaders = new LeaderFeatureList(rows, line);
				result.put((AuthorizableUserLayer) queriedEntry.getKey().getUserLayer(), new LabelFeaturesBuilder()
					.withFeatures(leaders.getLeaderFeatures()).withSource(queriedEntry.getKey()).withPolyline(line).build());
			}
		}
		return result;
	}
}
