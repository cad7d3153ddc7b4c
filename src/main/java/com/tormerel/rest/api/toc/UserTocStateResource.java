/*
 * Answers a GET request with, for each map-description document in a user's table of contents, the
 * document's service URL, visibility, service name and one query entry per visible layer of the
 * AgsRest type. getState first checks the websession and answers 401 if no session matches.
 * buildTocResponse then finds the subsession, makes it current while reading the TOC, and converts
 * each document through toServiceState and toLayerQuery. Any exception during lookup or conversion
 * is logged and turned into the standard not-found response.
 */
package com.tormerel.rest.api.toc;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.SessionFilter;
import com.tormerel.core.sessionmanagement.websession.WebsessionIdFactory;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.geoserver.AgsRestLayer;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.QueryableSource;
import com.tormerel.functions.geoserver.agsrest.map.MapDescription;
import com.tormerel.functions.geoserver.agsrest.map.description.AbstractLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.layers2.SynLayerCollector;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.measure.ScaleRange;
import com.tormerel.rest.api.toc.dto.LayerQuery;
import com.tormerel.rest.api.toc.dto.UserServiceState;
import com.tormerel.rest.response.StandardResponses;
import com.tormerel.rest.response.dto.ErrorDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/user-toc-state")
@Singleton
@Api(tags = "user toc state")
public class UserTocStateResource implements UserTocServiceLocator {

	@Context
	private UriInfo uriInfo;

	@Context
	private Request request;

	@Path("/")
	@GET
	@Produces({ "application/pjson", "application/gson-json", "application/xml" })
	@ApiOperation(value = "Gets map parameters usable to export ags-rest mapservices", response = List.class)
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Successful operation"),
			@ApiResponse(code = 404, message = "Session not found") })

	public Response getState(@ApiParam(value = "websession", required = true, example = "E5AFDD07EBC327F158F943D6F1528149") @QueryParam("websession") String websession,
			@ApiParam(value = "subsession", required = true, example = "57a6aeae-877c-4bfd-a348-228568550bf8") @QueryParam("subsession") String subsession) {

		// Only the websession is checked here; a bad subsession id passes this check and fails
		// later as not-found.
		boolean hasValidWebsession = hasValidWebsession(WebsessionIdFactory.fromString(websession));

		if (hasValidWebsession) {
			return buildTocResponse(WebsessionIdFactory.fromString(websession),
					SessionFactory.createSessionWithId(subsession));
		} else {
			return unauthorizedResponse();
		}
	}

	/**
	 * A websession counts as valid when a SessionFilter keyed on it reports a match.
	 */
	private static boolean hasValidWebsession(SessionScope websessionId) {
		SessionFilter filter = new SessionFilter().setSessionKey(websessionId);

		return filter.isMatching();
	}

	/**
	 * Builds a 401 response whose body names the error as unauthorized.
	 */
	private static Response unauthorizedResponse() {
		return StandardResponses.errorResponse(
				Response.Status.UNAUTHORIZED,
				new ErrorDto("unauthorized", "No valid websession for the user found."));
	}

	private Response buildTocResponse(SessionScope websession, SessionKey subsession) {
		// Every failure in this block ends in not-found: a missing websession, subsession or TOC,
		// a failed TOC lookup, or an exception while converting a document or layer.
		try {
			WebsessionRegistry registry = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
			WebSession wsSession = registry.findWebsession(websession)
					.orElseThrow((() -> ThrowableUtil.create("failed to find websession"))).getSubsession(subsession);
			// A subsession without a TOC attribute is rejected before the TOC service is asked for
			// anything.
			if (!wsSession.hasAttribute(SessionAttribute.ID.TOC)) {
				throw ThrowableUtil.create("failed to find toc in session");
			}
			// The subsession is made current before getUserToc() is called and is cleared after
			// all documents are converted.
			SubsessionManager.setCurrent(wsSession);
			UserToc2 userToc = getUserTocService().getUserToc();

			List<UserServiceState> documentOfState = new ArrayList<>();

			// Documents that are not MapDescription give an empty result and are dropped, so the
			// list can be shorter than the TOC; an empty TOC gives an OK response with an empty
			// list.
			for (MapDocument<?> document : userToc.getMapDocuments()) {
				Optional<UserServiceState> serviceState = toServiceState(document);
				serviceState.ifPresent(documentOfState::add);
			}
			SubsessionManager.clearCurrent();

			return StandardResponses.okWithList(documentOfState, UserServiceState.class);
		} catch (Exception e) {
			ThrowableUtil.logWarn(Logs.USER, "failed to find websession", e);
			return StandardResponses.notFound;
		}
	}

	/**
	 * Returns empty for any document that is not a MapDescription; otherwise it builds one state
	 * holding the service data and a query for each visible AgsRest layer.
	 */
	protected static Optional<UserServiceState> toServiceState(MapDocument<?> document) {
		if (document instanceof MapDescription) {

			MapService mapService = ((MapDescription) document).getLayerTree();
			// Visibility and the layer list are read from the result of duplicate(), while the URL
			// and service name come from the original document's layer tree.
			MapDescription clone = (MapDescription) document.duplicate();

			UserServiceState serviceState = new UserServiceState(
					UrlUtil.buildServiceUrl(mapService.getHostUrl(), mapService.getSoeVersion(), Enum_Server.MAP_SERVER));
			serviceState.setVisible(clone.getLegendHolder().isVisible());
			serviceState.setServiceName(mapService.getSoeVersion());

			SynLayerCollector collector = SynLayerCollector.create(clone);

			// Visible layers of any other type add nothing, so a service can be returned with an
			// empty parameter list.
			for (AbstractLayerDescription layer : collector.getVisibleLayers()) {
				if (layer instanceof AgsRestLayer) {
					serviceState.getParams().add(toLayerQuery((AgsRestLayer) layer));
				}
			}
			return Optional.of(serviceState);
		}
		return Optional.empty();
	}

	/**
	 * Turns one layer into a query entry, taking values from its render info, its identifier and
	 * its query layer's scale range.
	 */
	protected static LayerQuery toLayerQuery(AgsRestLayer agsRestLayer) {
		QueryableSource source = agsRestLayer.getRenderInfo();
		ScaleRange<Double> scaleRange = agsRestLayer.getQueryLayer().getScaleRange();

		LayerQuery query = new LayerQuery();

		// The definition expression is set to the render info source's name.
		query.setDefinitionExpression(source.getName());
		// The identifier must be a decimal integer; "7" gives id 7, while a value such as "a7"
		// throws NumberFormatException, which makes the whole request answer not-found.
		query.setId(Integer.parseInt(agsRestLayer.getIdentifier()));
		query.setMinScale(scaleRange.getMax()); // TODO check boundaries
		query.setMaxScale(scaleRange.getMin()); // TODO check boundaries

		return query;
	}

}
