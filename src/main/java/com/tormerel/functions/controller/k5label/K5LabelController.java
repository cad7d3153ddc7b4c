package com.tormerel.functions.controller.k5label;

import com.tormerel.comm.beans.wocomm_cs.FEATURE_GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_K5_LABEL_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.K5_LABEL_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.K5_Label_Feature;
import com.tormerel.comm.beans.wocomm_cs.LABEL_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.client.identity.ClientIdentifier;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.TOOL_K5_LABEL_Config;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.LayerQueryDescription;
import com.tormerel.functions.impl.SelectionPointQuery;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.k5.K5QueryService;
import com.tormerel.functions.impl.k5.config.SearchField;
import com.tormerel.functions.impl.k5.errors.K5OperationException;
import com.tormerel.functions.impl.render.RenderResult;
import com.tormerel.functions.impl.k5.settings.ConfigurationFiles;
import com.tormerel.functions.impl.k5.settings.ScaleProvider;
import com.tormerel.functions.impl.k5.settings.ServiceEndpoint;
import com.tormerel.functions.impl.k5.settings.impl.ConfigurationFilesImpl;
import com.tormerel.functions.impl.k5.settings.impl.ScaleProviderImpl;
import com.tormerel.functions.impl.k5.settings.impl.ServiceEndpointImpl;
import com.tormerel.functions.impl.k5.soap.K5Client;
import com.tormerel.functions.impl.k5.soap.common.Labeled;
import com.tormerel.functions.impl.k5.soap.common.LabeledImpl;
import com.tormerel.functions.impl.querying.spatial.ServiceQuery;
import com.tormerel.functions.impl.querying.spatial.ValueQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.layer.FeatureQueryLayer;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.RandomStringGenerator;
import org.apache.log4j.Logger;

/**
 * Handler for the K5 selection and K5 label request.
 *
 */
public class K5LabelController extends AbstractRequestHandler {

    /**
     * Shared logger for the K5 label flow; trace output reports cache sizes per session.
     */
    private static final Logger logger = Logs.UTIL;

    /**
     * The K5 query service is resolved once per controller instance from the injector and is used
     * for both client setup and label queries.
     */
    private final K5QueryService k5Service = InjectorHolder.getInjector().getInstance(K5QueryService.class);

    /**
     * Set by both entry paths before any label is built; buildLabelFeature reads it, so it must be
     * assigned first.
     */
    private K5Client k5SoapClient;

    /**
     * Key into the static query cache; captured at the start of each request so all cache reads
     * and writes use the current subsession.
     */
    private String sessionId;


    /** cache for query parameters to reproduce the query with the unique K5 feature ID  */
    private static Map<String, Map<String, SelectionPointQuery>> queryCache = new ConcurrentHashMap<>();


    /**
     * Main entry for the K5 label requests.
     *
     * @param request the K5 request
     * @param response response that receives the K5 label features
     */
    public void fillResponse(GET_K5_LABEL_FEATURES_Client request, RES_Client response) {

        // Must run before any cache access, because the cache helpers all read this field.
        this.sessionId = SubsessionManager.getCurrent().getIdentifier();
        K5_LABEL_FEATURES_Client features = null;

        // (1) re-create the feature option by the unique key stored at the K5 feature object
        if (request.getSubaction() == Subaction_List.TOOLK_5_SELECTFEATURE) {

            // The feature ID is the composite "resultId_featureId_suffix" handed out earlier by
            // the multi-row selection path.
            String k5FeatureId = request.getFeature_Id();
            if (StringUtils.isBlank(k5FeatureId)) {
                throw ThrowableUtil.create("no K5 feature ID found");
            }

            // Only succeeds if the same session produced this ID in its last multi-row selection,
            // since every new selection clears the session cache.
            features = createFeatureFromCache(k5FeatureId);
        }
        // (2) standard case: selection query
        else {
            features = queryLabelFeatures(request.getSELECTION(), request.getQueryresult_Id(),
                    request.getContribution_Restriction(), request.getScale());
        }

        // A null result means the K5 client could not be set up; the user message is already set,
        // so the response gets no feature list.
        if (features != null) {
            response.getK5_LABEL_FEATURES().add(features);
        }
    }


    /**
     * Re-creates a K5 label feature option from the cache.
     *
     * @param featureId unique K5 feature ID
     * @return re-created label feature option, or {@code null} if the K5 service could not be set up
     */
    private K5_LABEL_FEATURES_Client createFeatureFromCache(String featureId) {
        // consult cache for K5 feature to get stored query parameters
        SelectionPointQuery query = getCachedQuery(featureId);
        // Happens when the session cache was cleared by a newer selection or the ID was never
        // issued to this session.
        if (query == null) {
            throw ThrowableUtil.create("no cached query availble for K5 feature: " + featureId);
        }

        // Uses the scale stored with the original selection, not a scale from the current request.
        this.k5SoapClient = createK5Service(query.getScale());
        if (k5SoapClient == null) {
            // Setup failure has already been logged and reported to the user.
            return null;
        }

        K5_LABEL_FEATURES_Client featureList = new K5_LABEL_FEATURES_Client();

        // have to make another call to the service module for the label image
        String queryId = parseQueryId(featureId);
        // Throws unless the service returns exactly one row for this feature ID.
        ValueSource source = queryFeatureById(query, queryId);
        // May be null if the K5 call failed; the list is then returned empty, not null.
        K5_Label_Feature feature = buildLabelFeature(query, source);
        if (feature != null) {
            featureList.getK5_LABEL_FEATURES().add(feature);
        }

        return featureList;
    }


    /**
     * Calls the K5 service with a query result ID based on the selection input parameters.
     *
     * @param selection client selection
     * @param resultId query result ID
     * @param contributionNr client contribution number
     * @param scale client map scale
     * @return K5 label service response
     */
    private K5_LABEL_FEATURES_Client queryLabelFeatures(SELECTION_Client selection, String resultId,
            String contributionNr, double scale) {

        // clear the cached queries of the session
        clearSessionCache();

        // set up the K5 service client
        this.k5SoapClient = createK5Service(scale);
        // Checked before the geometry and result ID are validated, so a setup failure hides
        // invalid input.
        if (k5SoapClient == null) {
            return null;
        }
        IPointColl selectionGeom = CenterResolver.parseGeometry(selection);
        // Only a single selection point is accepted; lines, polygons or multi-point selections are
        // rejected.
        if (selectionGeom == null || !(selectionGeom instanceof IPointCollSinglepoint)) {
            throw ThrowableUtil.wrap(String.format(
                    "no geometry or invalid geometry specified in client request (geometry: %s)", selectionGeom),
                    (Throwable) null);
        }
        if (StringUtils.isBlank(resultId)) {
            throw ThrowableUtil.create("no query result ID found");
        }

        // get the map service layer configuration
        AuthorizableUserLayer layer = findLayerByResultId(resultId);
        if (layer == null) {
            throw ThrowableUtil.create("no K5-specific layer found for result ID: " + resultId);
        }

        // create and execute a feature query to the service
        Map.Entry<SelectionPointQuery, RowIterator> result =
                queryResultEntry(layer, (IPointCollSinglepoint) selectionGeom, resultId, contributionNr, scale);
        // No rows from the map service give an empty list rather than null, so the client still
        // gets a response.
        if (result == null) {
            return new K5_LABEL_FEATURES_Client();
        }

        RowIterator valueSeries = result.getValue();
        if (valueSeries == null || valueSeries.isEmptyResult()) {
            return new K5_LABEL_FEATURES_Client();
        }

        K5_LABEL_FEATURES_Client featureList = new K5_LABEL_FEATURES_Client();

        // One hit renders its label image right away. Several hits only return candidates with IDs
        // and geometry, and the label is rendered later through the select-feature subaction.
        if (valueSeries.rowCount() == 1) {
            // Reset positions the iterator on the first row before reading it.
            valueSeries.reset();
            ValueSource source = valueSeries.current();
            K5_Label_Feature feature = buildLabelFeature(result.getKey(), source);
            if (feature != null) {
                featureList.getK5_LABEL_FEATURES().add(feature);
            }
        } else {

            K5_Label_Feature feature = null;
            GEOMETRY labelPointGeometry = null;
            String queryId = null;
            String k5FeatureId = null;
            String featureName = null;

            // The do-while reads the first row before calling moveNext, so moveNext advances to
            // the next row and returns false after the last one.
            valueSeries.reset();
            do {
                ValueSource values = valueSeries.current();
                queryId = buildFeatureId(layer, values);
                // The random suffix makes each ID differ even when the same feature appears in
                // repeated selections.
                k5FeatureId = buildCompositeId(resultId, queryId);

                feature = new K5_Label_Feature();
                IPointColl geomColl = getGeometryPoints(values);
                feature.setGEOMETRY(buildGeometry(layer, values, geomColl));
                SelectionPointQuery queryParams = result.getKey();
                labelPointGeometry = buildPointGeometry(geomColl, queryParams.getSelectionGeometry());
                feature.setLABEL_POINT(labelPointGeometry);
                feature.setLabelfeatureid(k5FeatureId);
                featureName = buildFeatureName(queryParams.getResult(), values);
                feature.setLabelfeaturename(featureName);

                featureList.getK5_LABEL_FEATURES().add(feature);
                // store query parameters to re-create the label when the feature is selected
                cacheQuery(k5FeatureId, queryParams);
            } while (valueSeries.moveNext());

            // Trace only; the null check covers a session that has no cached queries.
            Map<String, SelectionPointQuery> session_qs = getSessionQueries();
            logger.trace(String.format("K5 :: %s queries cached for current session",
                    (session_qs == null ? 0 : session_qs.size())));
        }

        return featureList;
    }


    /**
     * Creates the client representation for a singular K5 label.
     *
     * @param query singular K5 label query parameters
     * @param resultValues singular K5 label feature values
     * @return label to be rendered by the client, or {@code null} if the service call failed
     */
    private K5_Label_Feature buildLabelFeature(SelectionPointQuery query, ValueSource resultValues) {

        AbstractQueryResult result = query.getResult();
        // Throws NumberFormatException if the configured query result ID is not an integer; this
        // happens outside the try block, so it is not turned into a user message.
        int queryResultId = Integer.parseInt(String.valueOf(result.getQueryResultConfig().getId_Queryresult()));

        K5_Label_Feature feature = null;

        try {

            // query the K5 Service Module for the label image url
            Map<String, String> attrValues = buildColumnValues(resultValues, result);

            // contribution number for K5 requests
            Map<SearchField, String> context = new HashMap<>(1);
            if (StringUtils.isNotBlank(query.getContributionNumber())) {
                // Only added when present, so the K5 request has an empty context when there is no
                // contribution number.
                context.put(SearchField.CONSTRIBUTION_NR, query.getContributionNumber());
            }

            RenderResult label = k5Service.query(this.k5SoapClient,
                    queryResultId, attrValues, context).getRenderResult();
            LABEL_IMAGE_Client labelImage = new LABEL_IMAGE_Client();
            labelImage.setUrl(buildLabelImage(label));
            labelImage.setWidth(label.getWidth());
            labelImage.setHeight(label.getHeight());

            feature = new K5_Label_Feature();
            feature.setLABEL_IMAGE(labelImage);

            // Assumes the stored layer is a FeatureQueryLayer; a ClassCastException here is caught
            // below as a RuntimeException.
            FeatureQueryLayer<?> layer = asQuery(query);

            IPointColl geomColl = getGeometryPoints(resultValues);
            feature.setGEOMETRY(buildGeometry(layer, resultValues, geomColl));
            feature.setLABEL_POINT(buildPointGeometry(geomColl, query.getSelectionGeometry()));
            // A new random suffix is made here, so this ID differs from the one the client sent in
            // the select-feature path.
            feature.setLabelfeatureid(buildCompositeId(String.valueOf(queryResultId),
                    buildFeatureId(layer, resultValues)));
            feature.setLabelfeaturename(buildFeatureName(result, resultValues));
        } catch (RuntimeException e) {
            ThrowableUtil.logWarn(logger,
                    String.format("K5 :: Service Module call failed: queryResultId: %s", queryResultId), e);
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.K5_SERVICE_CALL_FAILED);
        } catch (K5OperationException e) {
            ThrowableUtil.logWarn(logger,
                    String.format("K5 :: Service Module call failed: queryResultId: %s", queryResultId), e);
            // Uses the error code from the exception when there is one; otherwise the generic
            // service-call code.
            StatusTracker.getInstanceFromSession().setUserMessage(e.getErrorCode() != null ? e.getErrorCode()
                    : CLIENT_ERROR_CODE.K5_SERVICE_CALL_FAILED);
        }

        return feature;
    }


    /**
     * The geometry type comes from the layer definition, not the row; the coordinate string is
     * left unset when the row has no geometry.
     */
    private static FEATURE_GEOMETRY buildGeometry(AuthorizableUserLayer layer, ValueSource resultValues,
            IPointColl geomColl) {

        FEATURE_GEOMETRY geom = new FEATURE_GEOMETRY();
        geom.setFeatureid(K5LabelController.buildFeatureId(layer, resultValues));
        geom.setType(layer.getResource().getLayerDefinition().getGeometryType().getValue());

        if (geomColl != null) {
            geom.setGeometry(
                    geomColl.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
        }

        return geom;
    }


    /**
     * Returns the geometries contained in a query result.
     *
     * @param value wrapper for query result values
     * @return geometry collection
     */
    private static IPointColl getGeometryPoints(ValueSource value) {

        FeatureDescription feature = null;
        // Only FeatureQuery rows carry a geometry; any other ValueSource yields null.
        if (value instanceof FeatureQuery) {
            feature = ((FeatureQuery) value).getMap();
        }

        return (feature == null || feature.getGeometry() == null ? null : feature.getGeometry());
    }


    /**
     * Builds a K5 label point, which is either the label point of the returned feature geometry, or
     * the geometry selected for the query.
     *
     * @param queriedGeom returned feature geometry
     * @param selectedGeom selected geometry for the query
     * @return label point geometry
     */
    private static GEOMETRY buildPointGeometry(IPointColl queriedGeom, IPointColl selectedGeom) {
        GEOMETRY pointGeom = new GEOMETRY();
        // use the label point of the returned feature geometry
        if (queriedGeom != null) {
            // Uses the feature's label point in plain XY, while the selection fallback uses the
            // default coordinate parameters.
            pointGeom.setGeometry(queriedGeom.getLabelpoint()
                    .toCoordString(ECoordRefSystem.XY, CoordFormat.full()));
        }
        // no feature geometry: use the selected geometry
        else {
            // Throws if the selection geometry is null too; callers always pass the selection
            // stored with the query.
            pointGeom.setGeometry(
                    selectedGeom.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
        }
        return pointGeom;
    }


    /**
     * Searches the layers of the group project for the specified query result ID.
     *
     * @param resultId K5 query result ID
     * @return user configuration layer for the K5 query
     */
    private static AuthorizableUserLayer findLayerByResultId(String resultId) {
        List<AuthorizableUserLayer> layers =
                GroupProjectSession.requireGroupProject().getLayers().getLayerList();
        // Returns the first layer in list order whose K5 label results contain the ID; later
        // layers with the same ID are ignored.
        for (AuthorizableUserLayer layer : layers) {
            for (QUERYRESULT_Config qr : layer.getK5LabelResults()) {
                if (StringUtils.equals(String.valueOf(qr.getId_Queryresult()), resultId)) {
                    return layer;
                }
            }
        }
        return null;
    }


    /**
     * Queries the map service for feature values matching the selection geometry.
     *
     * @param layer K5 query layer configuration
     * @param selectionGeom selected point geometry
     * @param resultId K5 query result ID
     * @param contributionNr client contribution number
     * @param scale map client scale
     * @return single feature values, or a collection of multiple results, or {@code null} if
     *         nothing was found
     */
    private static Map.Entry<SelectionPointQuery, RowIterator> queryResultEntry(
            AuthorizableUserLayer layer, IPointCollSinglepoint selectionGeom, String resultId,
            String contributionNr, double scale) {

        QUERYRESULT_Config result = layer.getQueryResult(resultId);
        if (result == null) {
            throw ThrowableUtil.create("no query result configuration found");
        }

        MapService dataSource = layer.getMapService();
        SpatialQueryService featureService = LayerResources.requireFeatureService(dataSource);

        // Always exactly one query, so the service map should hold at most one entry.
        List<SelectionPointQuery> queryList = createQueryList(layer, result, selectionGeom,
                contributionNr, scale);
        com.tormerel.functions.impl.querying.spatial.Query2<?> serviceCall = ValueQuery.ofList(queryList);
        serviceCall.setSelectionGeometry(selectionGeom);
        Map<SelectionPointQuery, RowIterator> valueMap = featureService.query(serviceCall);
        if (MapUtils.isEmpty(valueMap)) {
            return null;
        }

        // Takes the first entry, which is the only one for the single query built above.
        return valueMap.entrySet().iterator().next();
    }


    /**
     * Queries the map service for a single feature value to recreate a label parameter values.
     *
     * @param queryParams query parameters to re-create the query
     * @param queryId feature ID of the K5-selected feature
     * @return single feature value
     */
    private static ValueSource queryFeatureById(SelectionPointQuery queryParams, String queryId) {

        FeatureQueryLayer<?> layer = asQuery(queryParams);
        SpatialQueryService featureService = LayerResources.requireFeatureService(layer.getMapService());

        // same parameters as before, but the single query ID as feature selection
        LayerQueryDescription mapQuery = new LayerQueryDescription(layer,
                queryParams.getResult().getQueryResultConfig(), queryId);
        List<LayerQueryDescription> queries = new ArrayList<>(1);
        queries.add(mapQuery);

        // The query is built directly from mapQuery; the list above is not used.
        Map<LayerQueryDescription, RowIterator> valueMap = featureService.query(ServiceQuery.of(mapQuery));
        if (MapUtils.isEmpty(valueMap)) {
            throw ThrowableUtil.create(String.format("no feature found for ID: %s", queryId));
        }

        RowIterator seriesValues = valueMap.entrySet().iterator().next().getValue();
        // Zero or several rows for one feature ID are both treated as errors.
        if (seriesValues.rowCount() != 1) {
            throw ThrowableUtil.create(String.format(
                    "unexpected number of feature query result :: size: %s :: expected: 1",
                    seriesValues.rowCount()));
        }

        seriesValues.reset();
        return seriesValues.current();
    }


    /**
     * Compiles the list of service calls to query a layer. The list contains a single query.
     *
     * @param layer K5 query layer configuration
     * @param result K5 query result configuration
     * @param selectionGeom selected point geometry
     * @param contributionNr client contribution number
     * @param scale map client scale
     * @return list of service calls to the map service
     */
    private static List<SelectionPointQuery> createQueryList(AuthorizableUserLayer layer,
            QUERYRESULT_Config result, IPointCollSinglepoint selectionGeom,
            String contributionNr, double scale) {

        List<SelectionPointQuery> queries = new ArrayList<>(1);
        queries.add(new SelectionPointQuery(layer, result, selectionGeom, contributionNr, scale));
        return queries;
    }


    /**
     * Parses the unique K5 feature ID that was used by the label feature to map itself to the K5
     * server.
     *
     * @param k5FeatureId K5 feature ID
     * @return original map service feature ID
     */
    private static String parseQueryId(String k5FeatureId) {
        // Splits on every underscore, so a result ID or primary key value that contains "_" gives
        // more than three parts and is rejected. Example: "12_4711_03952" yields "4711".
        String[] parts = k5FeatureId.split("_");
        if (parts.length != 3) {
            throw ThrowableUtil.create("invalid K5 feature ID format: " + k5FeatureId);
        }
        return parts[1];
    }


    /**
     * The ID attribute of the feature, taken from the primary column of the layer.
     *
     * @param layer K5 query layer configuration
     * @param resultValues single feature row of the result series
     * @return ID attribute value for the feature
     */
    private static String buildFeatureId(AuthorizableUserLayer layer, ValueSource resultValues) {
        // A null primary key value becomes the text "null".
        return String.valueOf(resultValues.evaluate(layer.getPrimaryColumn()));
    }


    /**
     * This is the feature name (with additional relevant information), in contrast to the actual ID
     * attribute of the feature.
     *
     * @param result K5 query result configuration
     * @param resultValues single feature row of the result series
     * @return a label for the user selection
     */
    private static String buildFeatureName(AbstractQueryResult result, ValueSource resultValues) {
        return result.getFieldFilter().evaluate(resultValues);
    }


    /**
     * Returns the layer of the query parameters as feature query layer.
     *
     * @param queryParams query parameters
     * @return feature query layer
     */
    private static FeatureQueryLayer<?> asQuery(SelectionPointQuery queryParams) {
        return (FeatureQueryLayer<?>) queryParams.getLayer();
    }


    /**
     * Builds a unique key to map new K5 features to their label point / selection geometry values.
     * The mapping is kept in the query cache to recreate the service call parameters.
     *
     * @param resultId available K5 query result ID
     * @param featureId the service module ID used to identify the feature row
     * @return map key for the label point / geometry fields
     */
    public static String buildCompositeId(String resultId, String featureId) {
        // Format "resultId_featureId_suffix", for example "12_4711_03952"; parseQueryId relies on
        // exactly two underscores.
        return String.format("%s_%s_%s", resultId, featureId, randomSuffix());
    }


    /**
     * Creates a random suffix for the query composite id.
     *
     * @return random string of 5 digits
     */
    private static String randomSuffix() {
        // Code points 48 to 57 are the characters '0' to '9', so the result is five decimal
        // digits, for example "03952". This is not unique; a collision would overwrite a cache
        // entry.
        RandomStringGenerator generator = new RandomStringGenerator.Builder()
                .withinRange(48, 57)
                .build();
        return generator.generate(5);
    }


    /**
     * Creates a URL to the generated image.
     *
     * @param renderedLabel label rendered by the K5 service module
     * @return URL to the image resource
     */
    private static String buildLabelImage(RenderResult renderedLabel) {

        // wrap the rendered image with the rendering hints of the display
        RasterImage image = new RasterImage(renderedLabel.getImage(),
                PrintDisplayHolder.getDisplay().getRenderingHints());
        // Casting truncates fractional scales; the name only labels the output file.
        int scale = (int) renderedLabel.getScale();
        int dpiScale = (int) renderedLabel.getDisplayScale();
        String imageName = String.format("k5_%s_%s", scale, dpiScale);

        // The image expires after one hour, so the returned URL stops working after that.
        return OutputResourceUrl.getUrl(OutputManager.createImage(image, EImageFormat.PNG, 1f,
                ExpiryPeriod.ONE_HOUR, imageName));
    }


    /**
     * Maps the result column values to the request format for the K5 service module.
     *
     * @param values feature values
     * @param result K5 query configuration
     *
     * @return column values for the K5 service module
     */
    private static Map<String, String> buildColumnValues(ValueSource values,
            AbstractQueryResult result) {

        Map<String, String> serviceValues = new HashMap<>();

        for (ConfigurableColumn column : result.getColumns()) {

            // Hidden columns are never sent to the K5 service.
            if (column.isHidden()) {
                continue;
            }

            // Names are lower-cased with the English locale so keys do not depend on the server's
            // default locale.
            String key = (StringUtils.isNotBlank(column.getName()) ?
                    column.getName().toLowerCase(Locale.ENGLISH) : null);
            String value = toStringValue(values.evaluate(column));

            // Columns without a name or with an unsupported value type are dropped, not sent as
            // empty.
            if (key == null || value == null) {
                continue;
            }

            serviceValues.put(key, value);
        }

        return serviceValues;
    }


    /**
     * Converts long, integer, short and string values to a string.
     *
     * @param value column value
     * @return the string value, or {@code null} for other types
     */
    private static String toStringValue(Object value) {

        // Only integral numbers and strings are passed on; decimals, dates and booleans map to
        // null and are left out.
        if (value == null) {
            return null;

        } else if (value instanceof Long) {
            return String.valueOf(value);

        } else if (value instanceof Integer) {
            return String.valueOf(value);

        } else if (value instanceof Short) {
            return String.valueOf(value);

        } else if (value instanceof String) {
            return (String) value;

        } else {
            return null;
        }
    }


    /**
     * Fetches the cached query of the current session for a K5 feature.
     *
     * @param queryId composite K5 query consisting of the query result ID, the feature ID
     *     attribute and a random string
     * @return query parameters for the feature query, or {@code null}
     */
    private SelectionPointQuery getCachedQuery(String queryId) {

        Map<String, SelectionPointQuery> queryMap = queryCache.get(sessionId);
        // Covers both a session that has no entry and one with an empty map.
        if (MapUtils.isEmpty(queryMap)) {
            return null;
        }

        return queryMap.get(queryId);
    }


    /**
     * Returns all queries for the current session.
     *
     * @return session query map, or {@code null}
     */
    private Map<String, SelectionPointQuery> getSessionQueries() {
        return queryCache.get(sessionId);
    }


    /**
     * Stores the current query parameters for the feature in case the K5 feature is selected again.
     *
     * @param k5FeatureId composite of the result ID, the feature ID attribute and a random string
     * @param queryParams query parameters for the selected K5 feature
     */
    private void cacheQuery(String k5FeatureId, SelectionPointQuery queryParams) {

        if (queryParams == null) {
            return;
        }

        // The check and the put are not atomic, and the inner HashMap is not synchronized; this
        // relies on one request per session at a time.
        if (queryCache.get(this.sessionId) == null) {
            queryCache.put(this.sessionId, new HashMap<>(2));
        }

        queryCache.get(this.sessionId).put(k5FeatureId, queryParams);
    }


    /**
     * Removes all cached queries for the current session.
     */
    private void clearSessionCache() {
        // Removing the whole session entry drops every earlier composite ID, so older candidates
        // can no longer be selected.
        Map<String, SelectionPointQuery> queryCache = K5LabelController.queryCache.remove(sessionId);
        if (queryCache != null) {
            logger.trace(String.format("K5 :: %s queries removed from cache",
                    queryCache.size()));
        }
    }


    /**
     * Instantiates a new K5 service soap client configured with the configuration module and the
     * account for the current request.
     *
     * @return K5 service client, or {@code null} if the setup failed
     */
    private K5Client createK5Service(double scale) {

        // retrieve account credentials and configuration module
        TOOL_K5_LABEL_Config config = GroupProjectSession.requireGroupProject().getProject().getConfig(
                TOOL_K5_LABEL_Config.class);
        String wsdlLocation = config.getK5Serviceurl();
        AuthorizedUser user = SessionUsers.getCurrent();
        GroupProject project = GroupProjectSession.requireGroupProject();

        // Requires an active user and a project that has a client identifier; the error is logged
        // and thrown, not returned as null.
        if (user == null || project == null || !user.isActive() || !project.getClientIdentifierOpt().isPresent()) {
            throw ThrowableUtil.logError(logger, String.format(
                    "K5 :: no or incomplete credentials available for the K5 Service: %s", wsdlLocation), null);
        }

        K5Client soapClient = null;

        try {
            String userName = user.getPreferences().getUserName();
            // password is stored encrypted - decrypt for the calling parties
            EnvironmentCipher environmentCipher = InjectorHolder.getInjector().getInstance(EnvironmentCipher.class);
            // The stored password is decrypted with the environment cipher for the user database
            // before it is handed to the K5 service.
            String password = environmentCipher.decrypt(
                    user.getPreferences().getPassword().toString(), ApplicationEnvironmentType.WEBOFFICE_UMDB);

            // retrieve the K5 sub-client ID from the group session object
            String clientId = project.getClientIdentifierOpt().map(ClientIdentifier::getClientId)
                    .orElseGet(() -> "");

            Labeled labeled = LabeledImpl.create(LabeledImpl::new, userName, password, clientId);
            ServiceEndpoint endpoint = ServiceEndpointImpl.create(ServiceEndpointImpl::new,
                    wsdlLocation, labeled);
            ConfigurationFiles configurationFiles = ConfigurationFilesImpl.create(ConfigurationFilesImpl::new, config.getK5Configpath());
            ScaleProvider scaleProvider = ScaleProviderImpl.create(ScaleProviderImpl::new, scale);
            // Both K5 and runtime failures give a null client plus a setup-failed user message;
            // callers then return without adding features.
            soapClient = k5Service.setup(endpoint, configurationFiles, scaleProvider);
        } catch (K5OperationException | RuntimeException e) {
            ThrowableUtil.logWarn(logger, String.format(
                    "K5 :: Service Module setup failed :: endpoint: %s", wsdlLocation), e);
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.K5_SERVICE_SETUP_FAILED);
        }

        return soapClient;
    }


    @Override
    public void process(Request request, RES_Client response) {
        // The cast assumes this handler is only registered for K5 label requests.
        fillResponse((GET_K5_LABEL_FEATURES_Client) request, response);
    }
}
