/*
 * Builds the layer queries for ext-call result requests such as identify and spatial select.
 * getLayerResults first applies any requested scale to the print display, then either walks every
 * layer the current user may use for the action (multi-layer select) or resolves the single layer
 * named in the selection and maps its type to one query kind. The subaction decides the
 * authorization action: identify maps to IDENTIFY, any other subaction to SELECT_SPATIAL. The
 * Request-typed overrides cast to GET_RESULTS_Client and delegate to protected hooks that read
 * buffer distance, stroke style, measurement type and selection from the request.
 */
package com.tormerel.functions.controller.extcall;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorTypeQuery;
import com.tormerel.functions.impl.GeometrySelectionQuery;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.SpatialQuery;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.featuretype.FeatureTypeResults;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;
import com.tormerel.functions.impl.layer.WmsQueryDesc;
import com.tormerel.functions.impl.markup.StrokeStyle;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.layer.WmsLayerQuery;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.Lengths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * handling of ExtCall GET___RESULTS___xxx requests on layers.
 * 
 */
public class LayerResultsController extends ResultController {

    /**
     * @param requestResolver the resolver to use
     */
    @Inject
    public LayerResultsController(final RequestResolver requestResolver) {
        super(requestResolver);
    }

    /**
     * @param request data client request
     * @return the layer queries for the request
     */
    protected List<SpatialQuery<?, ?, AbstractQueryResult, ?>> getLayerResults(final GET_RESULTS_Client request) {
        // applyScale runs before either branch, so both paths see the display scale already set
        // from the request.
        applyScale(request);
        // Only a Boolean TRUE Mulitlayer_Select takes the multi-layer path; null or false falls
        // through to the single-layer lookup.
        if (isMultilayerSelect(request)) {
            return getMultiLayerResults(request);
        }
        return getSingleLayerResults(request);
    }

    private List<SpatialQuery<?, ?, AbstractQueryResult, ?>> getMultiLayerResults(final GET_RESULTS_Client request) {
        List<SpatialQuery<?, ?, AbstractQueryResult, ?>> result = new ArrayList<>();
        // getCurrentOrThrow requires a user bound to the session; the layers are those this user
        // may use for the action derived from the subaction.
        List<AuthorizableUserLayer> layers = SessionUsers.getCurrentOrThrow().getLayers(getAuthorizableAction(request));
        UserToc2 userToc = getUserTocService().getToc();
        MapFrame mapFrame = getPointCollFactory().createMapFrame(request);
        for (AuthorizableUserLayer layer : layers) {
            /* WMS layer is a special case which has to handle special filters */
            if (layer instanceof WmsLayerQuery) {
                // A visible WMS layer does not become a query itself: queries are rebuilt from the
                // user's layers filtered by the selection's layer id, and buildFilterResults keeps
                // only WMS queries on this layer's service layer.
                if (userToc.isVisibleAtScale(layer.getDataSource2(), layer.getServiceLayer(), mapFrame.getScale())) {
                    String id = request.getSELECTION().getLayerid();
                    result.addAll(
                            buildFilterResults(layer, FilterableParameter.filterByName(SessionUsers.getCurrentOrThrow()
                                    .getLayers(getAuthorizableAction(request), id), id)));
                }
            } else if (layer.getResource() != null
                    && layer.canPerform(userToc, mapFrame.getScale(), getAuthorizableAction(request))) {
                // Non-WMS layers need a resource and must pass canPerform for the TOC, the map
                // frame scale and the action; each one yields exactly one LayerResultQuery.
                result.add(createLayerResult(request, layer));
            }
        }
        if (result.isEmpty()) {
            // An empty result is not an error: the session status tracker gets ALL_LAYERS_EXCLUDED
            // and the empty list is still returned.
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.ALL_LAYERS_EXCLUDED);
        }
        // Only this multi-layer path sets queryActive, which makes ResultController.beginAction
        // use a QueryResultsController; the single-layer path does not set it.
        queryActive = true;
        return result;
    }

    private static List<SpatialQuery<?, ?, AbstractQueryResult, ?>> buildFilterResults(AuthorizableUserLayer source,
            List<FilterableParameter<?>> filters) {

        // all queries on the service layer specified by the layer
        List<SpatialQuery<?, ?, AbstractQueryResult, ?>> subResults = new ArrayList<>(filters.size());
        for (FilterableParameter<?> parameter : filters) {
            if (parameter instanceof WmsLayerQuery) {
                WmsLayerQuery config = (WmsLayerQuery) parameter;
                // StringUtils.equals compares the feature source and service layer identifiers
                // null-safely, treating two nulls as equal; non-WMS parameters are skipped.
                if (StringUtils.equals(config.getFeatureSource().getIdentifier(), source.getServiceLayer().getIdentifier())) {
                    subResults.add(new WmsQueryDesc(config));
                }
            }
        }
        return subResults;
    }

    private static List<SpatialQuery<?, ?, AbstractQueryResult, ?>> getSingleLayerResults(final GET_RESULTS_Client request) {
        return buildResultsFor(request, findLayer(request));
    }

    /**
     * Searches for the layer specified by user.
     * <p />
     * If the layer cannot be identified, an exception with according error message
     * is thrown.
     * @param layerRequest the client request
     */
    private static FilterableParameter<?> findLayer(final GET_RESULTS_Client layerRequest) {
        String id = layerRequest.getSELECTION().getLayerid();
        List<FilterableParameter<?>> list = SessionUsers.getCurrentOrThrow().getLayers(getAuthorizableAction(layerRequest), id);
        // The candidates are the user's layers for the action and id, plus the layer findLayer
        // returns for that id when present; filterByName then narrows them to the id.
        SessionUsers.getCurrentOrThrow().findLayer(id).ifPresent(l -> list.add(l));

        List<FilterableParameter<?>> layers = FilterableParameter.filterByName(list, id);
        // No candidate at all is reported as TEMPORARY_LAYER_REMOVED through an
        // UncheckedException.
        if (CollectionUtils.isEmpty(layers)) {
            throw new UncheckedException("the layer specified (" + id + ") could not be found",
                    null,
                    CLIENT_ERROR_CODE.TEMPORARY_LAYER_REMOVED);
        }
        FilterableParameter<?> layer = layers.get(0);
        // Only the first match is used; a null entry is reported as a permission error, with
        // LAYER_IDENTIFY_NOT_ALLOWED for IDENTIFY and LAYER_SEARCH_NOT_ALLOWED for any other
        // action, naming the current user group in the message.
        if (layer == null) {
            CLIENT_ERROR_CODE errorCode = CLIENT_ERROR_CODE.LAYER_SEARCH_NOT_ALLOWED;
            if (getAuthorizableAction(layerRequest) == EAuthorizableAction.IDENTIFY) {
                errorCode = CLIENT_ERROR_CODE.LAYER_IDENTIFY_NOT_ALLOWED;
            }

            throw new UncheckedException("The users of the um-group " + UserGroupSession.currentUserGroup() + " are not allowed to "
                    + getAuthorizableAction(layerRequest).toString() + " on the layer " + id, null, errorCode);
        }
        return layer;
    }

    private static List<SpatialQuery<?, ?, AbstractQueryResult, ?>> buildResultsFor(final GET_RESULTS_Client request,
            final FilterableParameter<?> fetchSource) {

        // The first matching type wins: FeatureTypeSource, then WmsLayerQuery, then
        // GeolocatorTypeQuery with the selection's geometry; anything else is resolved to a user
        // layer. Each branch returns a one-element list.
        if (fetchSource instanceof FeatureTypeSource) {
            return Arrays.asList(new FeatureTypeResults((FeatureTypeSource) fetchSource));
        } else if (fetchSource instanceof WmsLayerQuery) {
            return Arrays.asList(new WmsQueryDesc((WmsLayerQuery) fetchSource));
        } else if (fetchSource instanceof GeolocatorTypeQuery) {
            return Arrays.asList(new GeometrySelectionQuery((GeolocatorTypeQuery) fetchSource, request.getSELECTION().getGEOMETRY()));
        }
        AuthorizableUserLayer configured = resolveUserLayer(request, fetchSource);
        return Arrays.asList(createLayerResult(request, configured));
    }

    /**
     * method to retrieve the user layer configuration of a Select-layer.
     * <p />
     * The function extracts the user layer from the user parameters.
     * @param request data client request
     * @param fetchSource the layer found for the request
     * @return the data provided, or the user layer if such a thing is configured for the layer
     */
    private static AuthorizableUserLayer resolveUserLayer(final GET_RESULTS_Client request,
            final FilterableParameter<?> fetchSource) {

        // With a config present, it is cast to LAYER_Config and the first user layer whose config
        // equals it is returned; without a config or without a match, the source itself must be an
        // AuthorizableUserLayer for the cast below.
        if (fetchSource.getConfig2() != null) {
            LAYER_Config layerId = (LAYER_Config) fetchSource.getConfig2();
            List<AuthorizableUserLayer> layers = SessionUsers.getCurrentOrThrow()
                    .getLayers(getAuthorizableAction(request));
            // The guard avoids building the string form of both the config and the layer list
            // unless trace logging is on.
            if (Logs.CLIENT.isTraceEnabled()) {
                Logs.CLIENT.trace("look for " + layerId.toString() + " in " + layers.toString());
            }
            for (AuthorizableUserLayer layer : layers) {
                if (layerId.equals(layer.getConfig2())) {
                    return layer;
                }
            }
        }
        return (AuthorizableUserLayer) fetchSource;
    }

    private static boolean isMultilayerSelect(final GET_RESULTS_Client request) {
        return BooleanUtils.isTrue(request.getSELECTION().isMulitlayer_Select());
    }

    private static void applyScale(final GET_RESULTS_Client request) {
        // A null scale leaves the display's scale settings unchanged.
        if (request.getScale() != null) {
            PrintDisplayHolder.getDisplay().getScaleSettings()
                    .setScale(PrintDisplayHolder.getDisplay().toScale(request.getScale().doubleValue(), true));
        }
    }

    private static EAuthorizableAction getAuthorizableAction(final GET_RESULTS_Client request) {
        // Only GET___RESULTS___IDENTIFY maps to IDENTIFY; every other subaction, including null,
        // maps to SELECT_SPATIAL.
        if (request.getSubaction() == Subaction_List.GET___RESULTS___IDENTIFY) {
            return EAuthorizableAction.IDENTIFY;
        }
        return EAuthorizableAction.SELECT_SPATIAL;
    }

    private static LayerResultQuery createLayerResult(final GET_RESULTS_Client request,
            final AuthorizableUserLayer userLayer) {

        // Every layer result targets the IDENTIFY display and takes its selection type from the
        // request's selection.
        LayerResultQuery result = new LayerResultQuery(userLayer, ResultDisplayTarget.IDENTIFY,
                request.getSELECTION().getSelection_Type());

        // Either the request flag or a flexjs GUI is enough to reset the result fields.
        if (request.isForceSynCentroid() || InjectorHolder.getInjector()
                .getInstance(GuiResolver.class)
                .isFlexjs()) {
            // synthetic centroid query
            result.resetResultFields();
        }
        return result;
    }

    /**
     * provides the buffer distance of the request if it exceeds the minimum buffer length,
     * otherwise the super class handles the request.
     * @param request the extcall client request
     * @return the buffer length
     */
    protected ILength getBufferLength(final GET_RESULTS_Client request) {
        if (request.getBufferdistance() != null) {
            double value = request.getBufferdistance();
            // The distance must be strictly greater than the minimum buffer length in meters; a
            // missing distance, or one at or below that value, falls back to the superclass.
            if (value > GeometryOperations.MIN_BUFFER_LENGTH.getMeterValue()) {
                return Lengths.create(value, PrintDisplayHolder.getDisplay().getLengthUnit());
            }
        }
        return super.getUnit(request);
    }

    protected Measurement_Type_List getMeasurementType(final GET_RESULTS_Client request) {
        return request.getMeasurement_Type();
    }

    /**
     * provides a solid line symbol if stroke color and width are requested,
     * otherwise the super class handles the request.
     * @param request the client request
     * @return the stroke style
     */
    protected SimpleLineSymbol getStrokeStyle(final GET_RESULTS_Client request) {
        // Color and width are both required; the color string is parsed by ColorConverter and the
        // line is always solid, otherwise the superclass decides.
        if (request.getStroke_Color() != null && request.getStroke_Width() != null) {
            return new SimpleLineSymbol(StrokeStyle.SOLID,
                    ColorConverter.parse(request.getStroke_Color()), request.getStroke_Width());
        }
        return super.getSpatialOperator(request);
    }

    /**
     * provides the selection from the request.
     * @param request the client request
     * @return the selection
     */
    protected SELECTION_Client getSelection(final GET_RESULTS_Client request) {
        return request.getSELECTION();
    }

    /**
     * @param request the client request
     * @return false always
     */
    protected boolean isSynCentroidForced(final GET_RESULTS_Client request) {
        // Returning false makes isExtCall report false for every request this controller handles.
        return false;
    }

    @Override
    protected SimpleLineSymbol getSpatialOperator(Request request) {
        return getStrokeStyle((GET_RESULTS_Client) request);
    }

    @Override
    protected Measurement_Type_List getMeasurementTypes(Request request) {
        return getMeasurementType((GET_RESULTS_Client) request);
    }

    @Override
    protected ILength getUnit(Request request) {
        return getBufferLength((GET_RESULTS_Client) request);
    }

    @Override
    protected SELECTION_Client getSelection(Request request) {
        // The cast selects the GET_RESULTS_Client overload, so this resolves to the hook above
        // rather than calling itself.
        return getSelection((GET_RESULTS_Client) request);
    }

    @Override
    protected boolean isExtCall(Request request) {
        return isSynCentroidForced((GET_RESULTS_Client) request);
    }

    @Override
    protected List createQueries(Request request) {
        // Query creation is where scale application, layer lookup and the not-found or not-allowed
        // exceptions from findLayer take effect.
        return getLayerResults((GET_RESULTS_Client) request);
    }
}
