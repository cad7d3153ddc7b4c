/*
 * Runs a GEONIS network trace for the session's selection and collects the found features per
 * result table. getHigh builds the query once from the network, the where clause, and the current
 * user's session and roles. getLow sends the query, then, for each result table of the network,
 * picks the response features tagged with that layer's numeric id. It queries their attributes
 * through FeatureQueries and adds each returned row's identifier to results. prepareRetry drops
 * the client so that a retry rebuilds the request.
 */
package com.tormerel.functions.impl.nettrace.query;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.beans.geonis_featureserver.Feature;
import com.tormerel.comm.beans.geonis_featureserver.Type_Response_Query_Features;
import com.tormerel.comm.beans.geonis_nettrace.Type_Request_Nettrace_Query;
import com.tormerel.comm.geonis.CommGeonisServerNetworkTraceQuery;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.User;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.controller.redirect.userinfo.ApplicationRolesEncoder;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NativeLayerId;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.geoserver.agsrest.query.FeatureQueries;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceSource;
import com.tormerel.functions.impl.nettrace.GeonisNetTraceService;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionState;
import com.tormerel.functions.impl.geonis.network.table.NetworkTable;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class NetworkTraceQueryRequest extends AuthRestOperation {

	static final ConnectionConfig CONNECTION_CONFIG = ConnectionConfig.of(ConnectorType.CONNECTOR_JSON,ConnectionMode.EXTERNAL_LONG);
	/**
	 * Must hold a network before getHigh or getLow runs, since both read it without a null check.
	 */
	private final NetTraceSessionState traceState;
	/**
	 * Filled by getLow and returned by getResults; prepareRetry does not clear it.
	 */
	private final NetTraceResults results;
	
	private CommGeonisServerNetworkTraceQuery comm;

	public NetworkTraceQueryRequest(GeonisNetTraceService service, NetTraceSessionState traceState) {
		super(service);
		this.traceState = traceState;
		results = new NetTraceResults();
	}
	
	protected CommGeonisServerNetworkTraceQuery getHigh() {
		// Built once and then reused, so the token and user headers are fixed at this point.
		if (comm == null) {
			// Build request
			final AuthorizedUser user = SessionUsers.getCurrent();
			final Type_Request_Nettrace_Query request = new Type_Request_Nettrace_Query();
			request.setMaxElements(traceState.getNetwork().getMaxElements());
			// The trace response carries no geometry; getLow asks for geometry later through
			// GeometryMode.EXACT_GEOMETRY in the attribute query.
			request.setReturnGeometry(false);
			request.setWhere(new NetTraceWhereClause(traceState).build());
			request.setSynergis_Jsessionid(SubsessionManager.getCurrent().getSession().getIdentifier());
			request.setXSynLogin(user.getIdentifier());
			// Roles are sent as one comma-separated string, so roles editor and viewer become
			// "editor,viewer".
			request.setXSynGroups(StringUtils.join(user.getRoles(), ","));
			
			// The current user must be a User for this cast to succeed.
			request.setXSynApplicationRoles(new ApplicationRolesEncoder((User) user).getRolesString());

			final GeonisNetTraceSource connection = (GeonisNetTraceSource) getConnection();

			comm = new CommGeonisServerNetworkTraceQuery(RequestContext.getInstance(), 
					connection.createEndpoint(), 
					connection.getParameters(), 
					request, 
					findToken()
					);
		}

		return comm;
	}

	@Override
	protected final RestOperationType isInclusive() {
		return RestOperationType.GeonisTraceQueryNetwork;
	}

	@Override
	protected void getLow() {
		Type_Response_Query_Features resp = getHigh().getResponseREST();
		// A response without features leaves results empty and queries no table.
		if (resp.getFeatures() == null ) return;
		
		for (NetworkTable networkTable: traceState.getNetwork().getResultTables()) {
			// Query attributes and save them into buffer
			QueryableLayer layer = networkTable.getLayer();
			NativeLayerId layerWithType = toLayer(layer);
			
			ResultFieldsQueryNoProject resultFields = resultFields(layer);
			ResultDescription primaryDescription = primaryDescription(layer);
			List<Feature> layerFeatures = featuresOfLayer(resp, layerWithType);
			
			ResultTable attr = FeatureQueries.queryFeatures(layer, resultFields, primaryDescription, layerFeatures, false, GeometryMode.EXACT_GEOMETRY);
			
			addLayerFeatures(layerWithType, attr);
		}
	}
	
	private static NativeLayerId toLayer(QueryableLayer<?> layer) {
		final String identifier = layer.getIdentifier();
		return Identifiers.parseNativeLayer(identifier);
	}

	private static ResultFieldsQueryNoProject resultFields(QueryableLayer<?> layer) {
		return ResultFieldsQueryNoProject.forLayer(layer);
	}
	
	private static ResultDescription primaryDescription(QueryableLayer<?> layer) {
		return ResultDescription.forColumn(layer.getPrimaryColumn());
	}
	
	private static List<Feature> featuresOfLayer(Type_Response_Query_Features queryResult, NativeLayerId layer) {
		try {
			// The layer id text must be a whole number, so "7" gives 7. Other text throws; the
			// exception is logged and handed to ErrorUtil, and if that call returns, an empty list
			// follows.
			final Integer nativeId = Integer.valueOf(layer.toString());
			// A feature whose layerids name several layers is kept for each of them: with A on [3,
			// 7] and B on [7], layer 7 gets A and B, and layer 3 gets A.
			return queryResult.getFeatures().getFeatures().stream()
					.filter(feature -> feature.getLayerids().contains(nativeId))
					.collect(Collectors.toList());
		} catch (Exception e) {
			Logs.FUNCTIONS_NETTRACE.error(String.format("Getting features filtered by layer %s failed: %s", layer.toString(), e.getMessage()));
			ErrorUtil.handleThrowable(e);
		}
		return Collections.emptyList();	
	}

	private void addLayerFeatures(NativeLayerId layer, ResultTable features) {
		try {
			// Checked first because the do-while reads the current row before testing for another,
			// so an empty table would otherwise be read.
			if (features.isEmpty()) return;

			features.moveToFirst();

			do {
				// Each row's identifier string is parsed back into a FeatureIdentifier and stored
				// under the layer of this result table.
				results.addResult(layer, FeatureIdentifier.parse(features.getCurrent().getIdentifier()));
			} while (features.moveToNext());
		} catch (Exception e) {
			Logs.FUNCTIONS_NETTRACE.error(String.format("Adding features of layer %s to result failed: %s", layer.toString(), e.getMessage()));
			ErrorUtil.handleThrowable(e);
		}
	}

	public final NetTraceResults getResults() {
		return results;
	}

	@Override
	protected void prepareRetry() {
		comm = null;
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}

}
