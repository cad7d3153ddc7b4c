/*
 * Turns a user table-of-contents root node into operational layers by picking one specialised
 * builder from the runtime type of its map document. That builder runs through the builder context
 * with this instance as its enricher, and it calls back the apply methods here to fill id, title,
 * URL, opacity, visibility, token, scale and item titles. build stores the root node that
 * applyScale and applyItemTitle read, so build must run before those callbacks and before
 * buildNode on the same instance. Services needing authentication are not built;
 * reportSkippedLayer logs a localized client warning for them instead.
 */
package com.tormerel.functions.impl.layerbuild;

import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Base;
import com.tormerel.core.config.project.AGS_REST_GPPRINTINGTOOLS_Config;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.auth.AuthenticationAware;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.project.instance.ConfigLookup;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ogc.AbstractOgcRequest;
import com.tormerel.functions.geoserver.agsrest.EndpointSupplier;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.image.MapServiceDescription;
import com.tormerel.functions.geoserver.agsrest.map.MapDescription;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileService;
import com.tormerel.functions.geoserver.osm.PlaceholderMapService;
import com.tormerel.functions.geoserver.wmts.WmtsLayer;
import com.tormerel.functions.geoserver.wmts.WmtsLayerGroup;
import com.tormerel.functions.geoserver.wms.WmsLayerGroup;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.measure.ScaleRange;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("rawtypes")
public class OperationalLayerBuilder implements Builder<UserTocMapServiceRootNode, List<Type_Operational_Layer>> {

    /**
     * Set by each build call; applyScale and applyItemTitle return false while it is still null.
     */
    private UserTocMapServiceRootNode rootNode;

    /**
     * Only the WebMapRequest constructor sets it; it is passed on to MapServiceLayerBuilder and
     * stays null for instances made with the boolean constructor.
     */
    private WebMapRequest tokenProvider;

    /**
     * When true, applyToken falls back to a token stored for the service's source if the service
     * requires none; only the boolean constructor can set it.
     */
    private boolean fallbackToken;

    public OperationalLayerBuilder(boolean fallbackToken) {
        this.fallbackToken = fallbackToken;
    }

    public OperationalLayerBuilder(final WebMapRequest tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public boolean build(final UserTocMapServiceRootNode source, final List<Type_Operational_Layer> targets,
        final BuilderContext context) {
        if (source == null || targets == null) {
            ThrowableUtil.logError(Logs.GEOSERVER,
                "Failed to build OperationalLayer. Source and target must be set (not null).", null);
            return false;
        }

        // Stored before the authentication check, so even a skipped service becomes the root node
        // for later callbacks.
        this.rootNode = source;
        boolean result = true;
        MapDocument input = source.getService();
        // OGC request documents skip the authentication check; any other document whose resolved
        // service layer carries an authentication is reported and yields false with no layer
        // added.
        if (!(input instanceof AbstractOgcRequest)) {
            if (requiresAuth(input)) {
                reportSkippedLayer(input);
                return false;
            }
        }

        // This is a separate if rather than part of the chain below, so a placeholder service that
        // is also one of the chained types is handed to both builders.
        if (input instanceof PlaceholderMapService) {
            result &= context.run(() -> new OsmTileLayerBuilder().setEnricher(this), (PlaceholderMapService) input, targets, OsmTileLayerBuilder.class);
        }

        // The first matching type wins; a document of none of these types adds nothing and leaves
        // the result true.
        if (input instanceof MapDescription) {
            result &= context.run(() -> new MapServiceLayerBuilder(tokenProvider).setEnricher(this), (MapDescription) input, targets, MapServiceLayerBuilder.class);
        }
        else if (input instanceof RestFeatureDescription) {
            result &= context.run(() -> new MapServiceFeatureLayerBuilder().setEnricher(this), (RestFeatureDescription) input, targets, MapServiceFeatureLayerBuilder.class);
        }
        else if (input instanceof MapServiceDescription) {
            result &= context.run(() -> new ImageServiceLayerBuilder().setEnricher(this), (MapServiceDescription) input, targets, ImageServiceLayerBuilder.class);
        }
        else if (input instanceof WmsLayerGroup) {
            result &= context.run(() -> new WmsLayerBuilder().setEnricher(this), (WmsLayerGroup) input, targets, WmsLayerBuilder.class);
        }
        else if (input instanceof WmtsLayerGroup) {
            result &= context.run(() -> new WmtsLayerBuilder().setEnricher(this), (WmtsLayerGroup) input, targets, WmtsLayerBuilder.class);
        }
        else if (input instanceof com.tormerel.functions.geoserver.agsrest.vectortile.MapService) {
            result &= context.run(() -> new VectorTileLayerBuilder().setEnricher(this), (com.tormerel.functions.geoserver.agsrest.vectortile.MapService) input, targets, VectorTileLayerBuilder.class);
        }

        return result;
    }

    /**
     * Runs the same dispatch as build for a single document but does not update rootNode, so scale
     * and item-title callbacks still refer to the node from the last build. Only WMS layer groups
     * skip the authentication check here, and source must not be null because that check
     * dereferences it.
     */
    public boolean buildNode(final MapDocument<?> source, final List<Type_Operational_Layer> targets,
        final BuilderContext context) {

        boolean result = true;
        if (!(source instanceof WmsLayerGroup)) {
            if (requiresAuth(source)) {
                reportSkippedLayer(source);
                return false;
            }
        }

        if (source instanceof PlaceholderMapService) {
            result &= context.run(() -> new OsmTileLayerBuilder().setEnricher(this), (PlaceholderMapService) source, targets, OsmTileLayerBuilder.class);
        }
        if (source instanceof MapDescription) {
            result &= context.run(() -> new MapServiceLayerBuilder(tokenProvider).setEnricher(this), (MapDescription) source, targets, MapServiceLayerBuilder.class);
        }
        else if (source instanceof RestFeatureDescription) {
            result &= context.run(() -> new MapServiceFeatureLayerBuilder().setEnricher(this), (RestFeatureDescription) source, targets, MapServiceFeatureLayerBuilder.class);
        }
        else if (source instanceof MapServiceDescription) {
            result &= context.run(() -> new ImageServiceLayerBuilder().setEnricher(this), (MapServiceDescription) source, targets, ImageServiceLayerBuilder.class);
        }
        else if (source instanceof WmsLayerGroup) {
            result &= context.run(() -> new WmsLayerBuilder().setEnricher(this), (WmsLayerGroup) source, targets, WmsLayerBuilder.class);
        }
        else if (source instanceof WmtsLayerGroup) {
            result &= context.run(() -> new WmtsLayerBuilder().setEnricher(this), (WmtsLayerGroup) source, targets, WmtsLayerBuilder.class);
        }
        else if (source instanceof com.tormerel.functions.geoserver.agsrest.vectortile.MapService) {
            result &= context.run(() -> new VectorTileLayerBuilder().setEnricher(this), (com.tormerel.functions.geoserver.agsrest.vectortile.MapService) source, targets, VectorTileLayerBuilder.class);
        }

        return result;
    }

    /**
     * True only when the service layer resolved from the document's layer tree implements
     * AuthenticationAware and reports an authentication; a null resolution gives false.
     */
    protected static boolean requiresAuth(final MapDocument<?> source) {
        MapServiceLayer<?> sl = resolveService(source.getLayerTree());
        if (sl instanceof AuthenticationAware && ((AuthenticationAware) sl).getAuthenticationIfApplicable().isPresent()) {
            return true;
        }

        return false;
    }

    /**
     * Logs, rather than throws, a coded client error carrying the service title localized for the
     * user's language, the authentication scheme name and the print service name.
     */
    protected static void reportSkippedLayer(final MapDocument<?> source) {
        MapService<?> service = source.getLayerTree();
        MapServiceLayer<?> sl = resolveService(service);
        ELanguage language = InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage();
        String bundlename = ResourceLookup.sortedFor(service.getBundle(), language);
        // Stays empty when the layer has no authentication or its authentication has no scheme.
        String authentication = "";
        // Default print service name, replaced below only when a print tool configuration with a
        // GP printing tools section is found.
        String printServiceName = "VertiGIS Print";
        if (sl instanceof AuthenticationAware) {
            Optional<Authentication> withAuth = ((AuthenticationAware) sl).getAuthenticationIfApplicable();
            if (withAuth.isPresent()) {
                if (withAuth.get().getScheme() != null) {
                    authentication = withAuth.get().getScheme().name();
                }

                Optional<TOOL_ESRI_PRINT_Config> printConfigOpt = InjectorHolder.getInjector().getInstance(ConfigLookup.class).findConfig(TOOL_ESRI_PRINT_Config.class);
                AGS_REST_GPPRINTINGTOOLS_Config restPrint = null;
                if (printConfigOpt.isPresent()) {
                    restPrint = printConfigOpt.get().getAGS_REST_GPPRINTINGTOOLS();
                }

                if (restPrint != null) {
                    // The configured service name is localized with the same user language as the
                    // bundle name.
                    printServiceName = ResourceLookup.sortedFor(restPrint.getServicename(), language);
                }
            }
        }

        // The arguments after the code are attached to the error in this order: bundle name,
        // scheme name, print service name.
        UncheckedException ce = ThrowableUtil.wrapWithCode("skipping operational layer", null, CLIENT_ERROR_CODE.UNSUPPORTED_OPERATIONAL_LAYER_AUTHENTICATION,
        bundlename, authentication, printServiceName);
        ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to include operational layer", ce);
    }

    /**
     * Settings for a document whose layer tree is the root node's map service: the common values
     * from applyCommon, then min and max scale from the root node. Both steps run even if the
     * first fails.
     */
    public boolean applyLayerSettings(final MapDocument source, final Type_Operational_Layer_Base target) {
        boolean result = true;
        MapService<?> service = source.getLayerTree();
        result &= applyCommon(source, target);
        result &= applyScale(service, target);
        return result;
    }

    /**
     * The settings of a vector tile service, which stands for its own map document: id, title, url,
     * opacity, visibility and token as {@link #applyCommon(MapDocument, Type_Operational_Layer_Base)}
     * gives them, read from the service and its legend holder, then the scale.
     */
    public boolean applyLayerSettings(final com.tormerel.functions.geoserver.agsrest.vectortile.MapService<?> source,
            final Type_Operational_Layer_Base target) {
        // A null service fails at once; otherwise every step runs, and a scale mismatch with the
        // root node only makes the result false.
        if (source == null) {
            return false;
        }
        boolean result = true;
        result &= applyId(source, target);
        result &= applyTitle(source, target);
        result &= applyUrl(source, target);
        target.setOpacity(source.getLegendHolder().getOpacity());
        target.setVisibility(source.getLegendHolder().getVisibility());
        result &= applyToken(source, target);
        result &= applyScale(source, target);
        return result;
    }

    /**
     * Common settings plus a title from the root node's child whose identifier equals that of
     * identifiable; when such a child exists, its label overwrites the title applyCommon set.
     */
    public boolean applyIdentified(final MapDocument source, final Identifiable identifiable, final Type_Operational_Layer_Base target) {
        boolean result = true;
        result &= applyCommon(source, target);
        result &= applyItemTitle(identifiable, target);
        return result  ;
    }

    /**
     * Adds basic information obtained by the service context into the generated
     * output layer.
     *
     * @param source context info for layer
     * @param target layer
     * @return {@code true} if all settings were applied, otherwise {@code false}
     */
    public boolean applyCommon(final MapDocument source, final Type_Operational_Layer_Base target) {
        // A null document is rejected before any field of target is set.
        if (source == null) {
            return false;
        }

        boolean result = true;
        // Id, title, URL and token come from the layer tree service, while opacity and visibility
        // come from the document's own legend holder.
        MapService<?> service = source.getLayerTree();
        result &= applyId(service, target);
        result &= applyTitle(service, target);

        result &= applyUrl(service, target);

        result &= applyOpacity(source, target);
        result &= applyVisibility(source, target);

        result &= applyToken(service, target);
        return result;
    }

    public static boolean applyId(final MapService<?> service, final Type_Operational_Layer_Base target) {
        target.setId(service.getIdentifier());
        return true;
    }

    /**
     * Uses the default value of the service's resource bundle; any exception goes to ErrorUtil and
     * the service's fallback title is used instead, so both paths return true.
     */
    public static boolean applyTitle(final MapService<?> service, final Type_Operational_Layer_Base target) {
        try {
            target.setTitle(ResourceLookup.getDefaultValue(service.getBundle()));
        } catch (Exception e) {

            ErrorUtil.handleThrowable(e);
            target.setTitle(service.getFallbackTitle());
        }

        return true;
    }

    /**
     * Prefers the endpoint URL of the resolved service layer when its handle is an
     * EndpointSupplier; if the layer cannot be resolved or the handle is of another type, the
     * service's host URL is used. Every path returns true.
     */
    public static boolean applyUrl(final MapService<?> service, final Type_Operational_Layer_Base target) {
        MapServiceLayer<?> serviceLayer = resolveService(service);
        if (serviceLayer != null) {
            ServiceHandle handle = serviceLayer.getServiceHandle();
            if (handle instanceof EndpointSupplier) {
                target.setUrl(((EndpointSupplier) handle).getEndpoint().getServiceURL());
                return true;
            }
        }

        target.setUrl(service.getHostUrl());
        return true;
    }

    public static boolean applyOpacity(final MapDocument source, final Type_Operational_Layer_Base target) {
        target.setOpacity(source.getLegendHolder().getOpacity());
        return true;
    }

    public static boolean applyVisibility(final MapDocument source, final Type_Operational_Layer_Base target) {
        target.setVisibility(source.getLegendHolder().getVisibility());
        return true;
    }

    /**
     * Adds the access token of the service to the layer, if one is available.
     *
     * @param service corresponding service
     * @param target layer
     * @return {@code false} if resolving the token failed, otherwise {@code true}
     */
    protected boolean applyToken(final MapService<?> service, final Type_Operational_Layer_Base target) {
        // Only REST services that can be pinged get a token; for other or unresolved layers target
        // is left unchanged and the method returns true.
        MapServiceLayer<?> serviceLayer = resolveService(service);
        if (serviceLayer instanceof PingableRestService) {
            PingableRestService restService = (PingableRestService) serviceLayer;
            // try-with-resources closes the tracer whether or not the token lookup throws.
            try (Tracer trace = Tracing.beginOptionalTrace("resolve token for " + serviceLayer.getClass().getName())) {
                TokenContext tokenContext = TokenContextFactory.forHost();
                Optional<IToken> tokenOpt = trace.recordOptionalResult(tokenContext.getTokenIfRequired((GisService) restService));
                // A service that needs no token yields an empty Optional; only then, and only with
                // fallbackToken set, is a token stored for the service's source info tried.
                if (tokenOpt.isEmpty() && fallbackToken) {
                    tokenOpt = tokenContext.getStoredToken(restService.getSourceInfo());
                }
                tokenOpt.ifPresent(token -> target.setToken(token.getToken()));
            } catch (Exception e) {

                // Any failure while resolving the token goes to ErrorUtil and is reported as
                // false.
                ErrorUtil.handleThrowable(e);
                return false;
            }
        }

        return true;
    }

    /**
     * Only applies to the service the stored root node uses, compared by reference; another
     * service, or no stored root node, gives false without touching target.
     */
    public boolean applyScale(final MapService<?> service, final Type_Operational_Layer_Base target) {
        if (rootNode == null) {
            return false;
        }

        if (service != rootNode.getMapService()) {
            ThrowableUtil.logError(Logs.GEOSERVER, "Failed so set operational layer min/max scale. The stored root node does not use the defined config.", null);
            return false;
        }

        ScaleRange scalerange = rootNode.getEffectiveScaleRange();
        // A null range or one equal to NO_LIMIT leaves both scale fields unset and still counts as
        // success.
        if (scalerange != null && !ScaleRange.NO_LIMIT.equals(scalerange)) {
            // The mapping crosses over: the range's max goes to minScale and its min to maxScale.
            // Both bounds are cast to Double, so the range must hold Double values.
            target.setMinScale((Double) scalerange.getMax());
            target.setMaxScale((Double) scalerange.getMin());
        }

        return true;
    }

    public boolean applyItemTitle(final Identifiable identifiable, final Type_Operational_Layer_Base target) {
        if (rootNode == null) {
            return false;
        }

        // Only the root's direct children are searched, and the first child with an equal
        // identifier wins; Objects.equals also lets two null identifiers match.
        Optional<? extends UserTocNode> node = rootNode.getChildNodes().stream().filter(n -> Objects.equals(n.getIdentifier(), identifiable.getIdentifier())).findFirst();

        if (node.isPresent()) {
            target.setTitle(node.get().getDisplayLabel());
            return true;
        }

        // Without a matching child the title stays as it was and the result is false.
        return false;
    }

    /**
     * Loads the raw service layer through GeoServerFacade. service must also be a
     * ServiceDescriptor, and the result is cast unchecked to the caller's marker type.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ServiceMarker> MapServiceLayer<T> resolveService(MapService<T> service) {
        return (MapServiceLayer<T>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service);
    }

    /**
     * Captures leading digits as serviceid, optionally followed by text that starts with an
     * underscore.
     */
    private static final Pattern SERVICE_ID_PATTERN = Pattern.compile("^(?<serviceid>\\d+)(_.*)*$");

    /**
     * Validates basic pattern of the operational layer id string and extracts the service id.
     * @param target layer definition object
     * @return service id string, or the whole layer id if it does not match the pattern
     */
    public static String extractServiceId(final Type_Operational_Layer_Base target) {
        // For example, "12_abc" and "12" yield "12", while "12abc" and "abc" do not match and are
        // returned whole.
        Matcher matcher = SERVICE_ID_PATTERN.matcher(target.getId());
        if (matcher.matches()) {
            return matcher.group("serviceid");
        }

        return target.getId();
    }
}
