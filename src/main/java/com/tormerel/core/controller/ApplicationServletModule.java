/*
 * Builds the Guice configuration for the web application by mapping interfaces to implementation
 * classes and by installing assisted-inject factory modules. configureServlets runs eight helper
 * methods, and two of those call five more, so each of the thirteen helpers runs exactly once.
 * That matters because binding the same key twice makes Guice refuse to create the injector. Most
 * bindings are unscoped links from an interface, sometimes qualified by a binding annotation, to a
 * class. A few bind fixed instances, a provider or an eager singleton, and the last helper
 * installs factories that choose an implementation by a GUI name.
 */
package com.tormerel.core.controller;

import com.google.inject.Key;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;
import com.google.inject.servlet.ServletModule;
import com.tormerel.core.application.ApplicationConfigLookup;
import com.tormerel.core.application.ApplicationConfigs;
import com.tormerel.core.application.ApplicationConfigurationFactory;
import com.tormerel.core.application.ApplicationContextHolder;
import com.tormerel.core.application.ApplicationContextProvider;
import com.tormerel.core.application.DefaultApplicationConfigurationFactory;
import com.tormerel.core.authorization.ProjectStorage;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.authorization.license.LicenseManager;
import com.tormerel.core.authorization.info.RightsAggregationStore;
import com.tormerel.core.client.gui.DefaultGuiAvailability;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiAvailabilityPolicy;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.client.gui.SessionGuiResolver;
import com.tormerel.core.connectivity.external.ExternalCallSessionStore;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.connectivity.query.parse.ExtentlessGetResultsBuilder;
import com.tormerel.core.connectivity.query.parse.GetResultsHandler;
import com.tormerel.core.controller.binding.GuiControllerProvider;
import com.tormerel.core.data.DataAccess;
import com.tormerel.core.data.JdbcConnectionManager;
import com.tormerel.core.project.instance.ConfigLookup;
import com.tormerel.core.project.instance.FunctionsSource;
import com.tormerel.core.project.instance.FunctionsSourceImpl;
import com.tormerel.core.project.instance.KernelConfigLookup;
import com.tormerel.core.project.instance.ProductLevelSource;
import com.tormerel.core.project.instance.ProductLevelSourceImpl;
import com.tormerel.core.holder.ResourceManager;
import com.tormerel.core.holder.ResourceManagerImpl;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.sessionmanagement.websession.Websessions;
import com.tormerel.core.util.annotation.BindingMarker;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.annotation.ScopedBinding;
import com.tormerel.core.util.annotation.ScopedBindingTwo;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.core.util.n.FacadeEnvironmentCipher;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LanguageResolverImpl;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicatorImpl;
import com.tormerel.core.util.macaddress.LocalNetworkInfo;
import com.tormerel.core.util.macaddress.NetworkInfo;
import com.tormerel.functions.controller.SessionSpatialReferenceSupplier;
import com.tormerel.functions.controller.ImageExportService;
import com.tormerel.functions.controller.ImageRequestResolver;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.BasemapModelHandler;
import com.tormerel.functions.controller.MagnifyImageHandler;
import com.tormerel.functions.controller.MapExportHandler;
import com.tormerel.functions.controller.OverlayImageHandler;
import com.tormerel.functions.controller.RepModelHandler;
import com.tormerel.functions.controller.ZoomToFlagsAndBarriersHandler;
import com.tormerel.functions.controller.RoutePrintHandler;
import com.tormerel.functions.controller.ServiceCollectionHandler;
import com.tormerel.functions.controller.SwitchDestinationHandler;
import com.tormerel.functions.controller.TocStateHandler;
import com.tormerel.functions.controller.ToolStateHandler;
import com.tormerel.functions.controller.ExtCallFactory;
import com.tormerel.functions.controller.ImageRequestResolverImpl;
import com.tormerel.functions.controller.RequestResolverImpl;
import com.tormerel.functions.controller.BasemapModelHandlerImpl;
import com.tormerel.functions.controller.MapExportController;
import com.tormerel.functions.controller.GetRepModelHandler;
import com.tormerel.functions.controller.SpatialReferenceUtil;
import com.tormerel.functions.controller.ControllerProvider;
import com.tormerel.functions.controller.base.ClientControllerFactory;
import com.tormerel.functions.controller.base.ClientControllerFactoryImpl;
import com.tormerel.functions.controller.switching.SwitchDestinationController;
import com.tormerel.functions.controller.clientservice.MapInfoFactory;
import com.tormerel.functions.controller.handlers.MapInfoFactoryImpl;
import com.tormerel.functions.controller.clientservice.TocBuilder;
import com.tormerel.functions.controller.clientservice.TocBuilderImpl;
import com.tormerel.functions.controller.clientservice.TocServiceFactory;
import com.tormerel.functions.controller.handlers.TocServiceFactoryImpl;
import com.tormerel.functions.controller.clientservice.basemap.BasemapModelProcessor;
import com.tormerel.functions.controller.handlers.destination.SwitchDestinationProcessor;
import com.tormerel.functions.controller.extcallfactory.ExtcallQueryFactory;
import com.tormerel.functions.controller.handlers.mapexport.MapExportProcessor;
import com.tormerel.functions.controller.handlers.nettrace.NettraceZoomHandler;
import com.tormerel.functions.controller.rasterexport.RasterExtractor;
import com.tormerel.functions.controller.handlers.repmodel.RepmodelHandler;
import com.tormerel.functions.controller.extent.ExtentParamHandler;
import com.tormerel.functions.controller.route.print.RoutePrintController;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionController;
import com.tormerel.functions.controller.toccontent.SetTocStateChangeProcessor;
import com.tormerel.functions.controller.image.MagnifyImageHandlerImpl;
import com.tormerel.functions.controller.image.OverlayImageHandlerImpl;
import com.tormerel.functions.controller.jdbc.metadata.ConnectionResolver;
import com.tormerel.functions.controller.jdbc.metadata.MetadataSource;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.controller.buffer.BufferResultProvider;
import com.tormerel.functions.controller.extcall.ExtCallResultController;
import com.tormerel.functions.controller.maptip3.MaptipProvider;
import com.tormerel.functions.controller.results.queryresult.RelayTarget;
import com.tormerel.functions.controller.route.RoutePrintHandlerImpl;
import com.tormerel.functions.controller.maptip2.SelfFieldMapTipAdapter;
import com.tormerel.functions.controller.toc.SetTocStateChangeHandler;
import com.tormerel.functions.controller.toolstate.GetToolStateController;
import com.tormerel.functions.data.layer.user.UserLayerFactory;
import com.tormerel.functions.data.layer.user.UserLayerLookup;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support.ConfigUserResolver;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support.UserDirectory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support.UserDirectoryImpl;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support.UserResolver;
import com.tormerel.functions.geoserver.agsrest.admin.AdminDirectoryLookup;
import com.tormerel.functions.geoserver.agsrest.admin.AdminDirectoryProvider;
import com.tormerel.functions.geoserver.agsrest.gpparam.CachedGpServiceFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.DefaultGpServiceFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.extract2.ExtractOutputFactory;
import com.tormerel.functions.geoserver.agsrest.portal.NamedUserInfoCache;
import com.tormerel.functions.geoserver.agsrest.portal.NamedUserInfoRegistry;
import com.tormerel.functions.geoserver.bing.BingEnvironment;
import com.tormerel.functions.geoserver.bing.BingServiceManager;
import com.tormerel.functions.geoserver.ogc.negotiation.CachingLocationService;
import com.tormerel.functions.geoserver.ogc.negotiation.DefaultNegotiatorFactory;
import com.tormerel.functions.geoserver.ogc.negotiation.NegotiationCache;
import com.tormerel.functions.geoserver.ogc.negotiation.NegotiatorFactory;
import com.tormerel.functions.geoserver.osm.CachedOsmServiceFactory;
import com.tormerel.functions.geoserver.osm.DirectOsmServiceFactory;
import com.tormerel.functions.geoserver.osm.TileSchemeFactory;
import com.tormerel.functions.geoserver.wfs.WfsService;
import com.tormerel.functions.geoserver.wfs.WfsServiceFactory;
import com.tormerel.functions.geoserver.wfs.WfsServiceFactory2;
import com.tormerel.functions.geoserver.wms.WmsFeatureInfoFactory;
import com.tormerel.functions.geoserver.wms.WmsLayerContainer;
import com.tormerel.functions.geoserver.wms.WmsRequestFactory;
import com.tormerel.functions.geoserver.wmts.WmtsLayerSpec;
import com.tormerel.functions.geoserver.wmts.WmtsSourceFactory;
import com.tormerel.functions.geoserver.wmts.WmtsSourceFactoryImpl;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.EditorResolver;
import com.tormerel.functions.impl.editing.data.changes.DefaultEditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.externalapp.DefaultEditorFactory;
import com.tormerel.functions.impl.editing.data.externalapp.EditorFactory;
import com.tormerel.functions.impl.editing.handlers.EditProcessor;
import com.tormerel.functions.impl.editing.handlers.attributes.FeatureAttributeEditProcessor;
import com.tormerel.functions.impl.editing.handlers.plain.PlainEditProcessor;
import com.tormerel.functions.impl.editing.handlers.ui.EditResultHandler;
import com.tormerel.functions.impl.fts.settings.FtsIndexSettings;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.k5.K5QueryService;
import com.tormerel.functions.impl.k5.K5QueryServiceImpl;
import com.tormerel.functions.impl.k5.config2.ConfigPathProvider;
import com.tormerel.functions.impl.k5.config2.DefaultConfigPathProvider;
import com.tormerel.functions.impl.k5.assembly.ImageAssembler;
import com.tormerel.functions.impl.k5.assembly.ImageAssemblerImpl;
import com.tormerel.functions.impl.formfield.api.FieldMapper;
import com.tormerel.functions.impl.formfield.impl.DefaultFieldMapper;
import com.tormerel.functions.impl.render.Renderer;
import com.tormerel.functions.impl.render.image.ImageRenderer;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.GeoOfficeServiceImpl;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.toc.node.DefaultTocNodeFactory;
import com.tormerel.functions.impl.toc.node.TocNodeFactory;
import com.tormerel.functions.impl.toc.project.ProjectTocService;
import com.tormerel.functions.impl.toc.project.ProjectTocServiceImpl;
import com.tormerel.functions.impl.toc.user.DefaultUserTocNodeFactory;
import com.tormerel.functions.impl.toc.user.TibcoTocRenderer;
import com.tormerel.functions.impl.toc.user.TocLayerInitializer;
import com.tormerel.functions.impl.toc.user.TocNodeMapperImpl;
import com.tormerel.functions.impl.toc.user.UserTocSource;
import com.tormerel.functions.impl.toc.user.UserTocProvider;
import com.tormerel.functions.impl.toc.user.UserTocBasemapProvider;
import com.tormerel.functions.impl.toc.user.UserTocBasemapService;
import com.tormerel.functions.impl.toc.user.UserTocFilterProvider;
import com.tormerel.functions.impl.toc.user.UserTocFilterService;
import com.tormerel.functions.impl.toc.user.UserTocChangeListener;
import com.tormerel.functions.impl.toc.user.UserTocRefreshHandler;
import com.tormerel.functions.impl.toc.user.UserTocRepmodelHandler;
import com.tormerel.functions.impl.toc.user.UserTocPropertyUpdater;
import com.tormerel.functions.impl.toc.user.UserTocService;
import com.tormerel.functions.impl.toc.user.UserTocServiceNodeLoader;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceImpl;
import com.tormerel.functions.impl.toc.user.UserTocElementConverter;
import com.tormerel.functions.impl.toc.user.UserTocNodeSerializer;
import com.tormerel.functions.impl.toc.user.UserTocNodeFactory2;
import com.tormerel.functions.impl.toc.user.UserTocStateService;
import com.tormerel.functions.impl.toc.user.UserTocTreeBuilder;
import com.tormerel.gui.buffer.BufferResultsProvider;
import com.tormerel.gui.maptip.MaptipResultsHandler;
import com.tormerel.gui.data.QueryResultsHandler;
import com.tormerel.gui5.maptip.MaptipResultHandler;
import com.tormerel.rest.auth.oauth2.clients.ClientStore;
import com.tormerel.rest.auth.oauth2.clients.RegisteredClientStore;
import com.tormerel.rest.aaa.jwt.IJwtParser;
import com.tormerel.rest.aaa.jwt.IJwtProvider;
import com.tormerel.rest.aaa.jwt.IKeyProvider;
import com.tormerel.rest.aaa.jwt.JwtParser;
import com.tormerel.rest.aaa.jwt.JwtProvider;
import com.tormerel.rest.aaa.jwt.keys.JwtKeyProvider;
import com.tormerel.rest.api.analysis.spatial.nearest.INearestFeaturesRestService;
import com.tormerel.rest.api.analysis.spatial.nearest.NearestFeaturesRestService;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpointRemoteFactory;
import com.tormerel.rest.api.clientjs.endpoint.ServiceEndpointRemoteFactory;
import com.tormerel.rest.api.clientjs.esri.configuration.EsriResourceProxyConfig;
import com.tormerel.rest.api.clientjs.esri.configuration.IEsriResourceProxyConfig;
import com.tormerel.rest.api.clientjs.operation.IServiceOperationFactory;
import com.tormerel.rest.api.clientjs.operation.ServiceOperationFactory;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.project.IProjectContextRestFactory;
import com.tormerel.rest.api.clientjs.project.ProjectContextRestImpl;
import com.tormerel.rest.api.clientjs.registry.ClientJsRestEndpointRegistryImpl;
import com.tormerel.rest.api.clientjs.registry.ClientJsRestProjectContextRegistryImpl;
import com.tormerel.rest.api.clientjs.registry.IClientJsRestEndpointRegistry;
import com.tormerel.rest.api.clientjs.registry.IClientJsRestProjectContextRegistry;
import com.tormerel.rest.api.clientjs.registry.IEndpointRegistryFactory;
import com.tormerel.rest.api.clientjs.session.ClientJsRestSessionBinderImpl;
import com.tormerel.rest.api.clientjs.session.IClientJsRestSessionBinder;
import com.tormerel.rest.api.geometry.project.IProjectedGeometryRestService;
import com.tormerel.rest.api.geometry.project.ProjectedGeometryRestService;
import com.tormerel.rest.api.geoofficeonline.folder.service.GeoOfficeOnlineFolderService;
import com.tormerel.rest.api.geoofficeonline.folder.service.GeoOfficeOnlineFolderServiceImpl;
import com.tormerel.rest.api.geoofficeonline.product.service.GeoOfficeOnlineDxfService;
import com.tormerel.rest.api.geoofficeonline.product.service.GeoOfficeOnlineEzService;
import com.tormerel.rest.api.geoofficeonline.product.service.GeoOfficeOnlineEzServiceImpl;
import com.tormerel.rest.api.geoofficeonline.product.service.GeoOfficeOnlineServiceImpl;
import com.tormerel.rest.api.session.IWebsessionRestService;
import com.tormerel.rest.api.session.WebsessionRestService;
import com.tormerel.rest.api.terrain.elevation.profile.ElevationProfileRestService;
import com.tormerel.rest.api.terrain.elevation.profile.IElevationProfileRestService;
import com.tormerel.rest.api.terrain.point.ITerrainPointRestService;
import com.tormerel.rest.api.terrain.point.TerrainPointRestService;
import com.tormerel.rest.api.webauthor.agol.item.service.ItemService;
import com.tormerel.rest.api.webauthor.agol.item.service.ItemServiceImpl;
import com.tormerel.rest.api.webauthor.agol.webmapproject.service.WebMapProjectService;
import com.tormerel.rest.api.webauthor.agol.webmapproject.service.WebMapProjectServiceImpl;
import com.tormerel.rest.api.webauthor.printing.service.IPrintTemplateRestService;
import com.tormerel.rest.api.webauthor.printing.service.PrintTemplateRestService;
import com.tormerel.rest.api.webauthor.services.arcgis.service.ArcGisRestService;
import com.tormerel.rest.api.webauthor.services.arcgis.service.IArcGisRestService;
import com.tormerel.rest.api.webauthor.services.bing.service.BingRestService;
import com.tormerel.rest.api.webauthor.services.bing.service.IBingRestService;
import com.tormerel.rest.api.webauthor.services.jdbc.service.ConnectionChecker;
import com.tormerel.rest.api.webauthor.services.jdbc.service.ConnectionCheckerImpl;
import com.tormerel.rest.api.webauthor.services.jdbc.service.TableFetcher;
import com.tormerel.rest.api.webauthor.services.jdbc.service.TableFetcherImpl;
import com.tormerel.rest.api.webauthor.services.ogc.wfs.service.IWfsRestService;
import com.tormerel.rest.api.webauthor.services.ogc.wfs.service.WfsRestService;
import com.tormerel.rest.api.webauthor.services.ogc.wms.service.IWmsRestService;
import com.tormerel.rest.api.webauthor.services.ogc.wms.service.WmsRestService;
import com.tormerel.rest.api.webauthor.services.ogc.wmts.service.IWmtsRestService;
import com.tormerel.rest.api.webauthor.services.ogc.wmts.service.WmtsRestService;
import com.tormerel.rest.api.webauthor.services.osm.service.IOsmRestService;
import com.tormerel.rest.api.webauthor.services.osm.service.OsmRestService;
import com.tormerel.rest.exception.ILocalizedRestApiMessageProvider;
import com.tormerel.rest.exception.IRestApiLanguageProvider;
import com.tormerel.rest.filter.aaa.nonce.INonceCacheProvider;
import com.tormerel.rest.filter.aaa.nonce.NonceCacheProvider;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.StandardResponses;
import com.tormerel.rest.response.WebOfficeResponses;
import com.tormerel.result.buffer.ResultBufferConverter;
import com.tormerel.result.web.WebResultWriter;

/**
 * Guice calls configureServlets from ServletModule's own configure, which also sets up the servlet
 * request and session scopes. Everything this class adds on top is ordinary bindings; it declares
 * no servlet or filter mappings.
 */
public class ApplicationServletModule extends ServletModule {

	/**
	 * Only sequences the binding groups. Guice records every binding first and resolves
	 * dependencies only when the injector is built, so the order of these calls does not decide
	 * which implementation is chosen. Adding a binding for a key that is already bound in any
	 * group, or calling a helper a second time, fails injector creation with duplicate-binding
	 * errors.
	 */
	@Override
	protected void configureServlets() {

		bindCoreServices();
		bindFunctionServices();
		bindK5Services();
		bindAgsRestServices();
		bindRestServices();
		bindCoreSessionServices();
		bindEditingAndControllers();
		// Installed modules write into the same binder, so the factory interfaces built there
		// become injectable alongside the plain bindings above.
		bindFactoryModules();

	}

	/**
	 * Plain linked bindings with no scope given here. Each injection of the interface gets a fresh
	 * implementation object unless the implementation class declares a scope itself, and the same
	 * rule holds for every unscoped link in this module.
	 */
	private void bindCoreServices() {
		bind(NetworkInfo.class).to(LocalNetworkInfo.class);
		bind(UrlCommunicator.class).to(UrlCommunicatorImpl.class);
		bind(LanguageResolver.class).to(LanguageResolverImpl.class);
	}

	/**
	 * Same unscoped pattern: requesting either interface constructs the named class through its
	 * injectable constructor.
	 */
	private void bindFunctionServices() {
		bind(ClientControllerFactory.class).to(ClientControllerFactoryImpl.class);
		bind(IEsriResourceProxyConfig.class).to(EsriResourceProxyConfig.class);
	}

	/**
	 * Binds the REST layer's interfaces, including the JWT key, parser and provider trio and the
	 * nonce cache. It then delegates to bindWebauthorServices, so those bindings belong to this
	 * group and must not be repeated in another one.
	 */
	private void bindRestServices() {
		bind(IClientJsRestProjectContextRegistry.class).to(ClientJsRestProjectContextRegistryImpl.class);
		bind(IClientJsRestSessionBinder.class).to(ClientJsRestSessionBinderImpl.class);
		bind(ITerrainPointRestService.class).to(TerrainPointRestService.class);
		bind(IElevationProfileRestService.class).to(ElevationProfileRestService.class);
		bind(INearestFeaturesRestService.class).to(NearestFeaturesRestService.class);
		bind(IProjectedGeometryRestService.class).to(ProjectedGeometryRestService.class);
		bind(IWebsessionRestService.class).to(WebsessionRestService.class);
		// No scope is set, so whether one nonce cache is shared between injection points depends
		// only on NonceCacheProvider's own scope annotation.
		bind(INonceCacheProvider.class).to(NonceCacheProvider.class);
		bind(IKeyProvider.class).to(JwtKeyProvider.class);
		bind(IJwtParser.class).to(JwtParser.class);
		bind(IJwtProvider.class).to(JwtProvider.class);
		bind(ClientStore.class).to(RegisteredClientStore.class);
		bind(GeoOfficeOnlineFolderService.class).to(GeoOfficeOnlineFolderServiceImpl.class);
		bind(GeoOfficeOnlineDxfService.class).to(GeoOfficeOnlineServiceImpl.class);
		bind(GeoOfficeOnlineEzService.class).to(GeoOfficeOnlineEzServiceImpl.class);
		// The same ResponseFactory type is bound under three binding annotations, which gives
		// three distinct keys, so these lines do not clash. An injection point receives
		// StandardResponses or WebOfficeResponses only by carrying the matching annotation; none
		// of the three supplies an unannotated ResponseFactory.
		bind(ResponseFactory.class).annotatedWith(ScopedBinding.class).to(StandardResponses.class);
		// This is the only key that leads to WebOfficeResponses.
		bind(ResponseFactory.class).annotatedWith(ScopedBindingTwo.class).to(WebOfficeResponses.class);
		// This key and the ScopedBinding key both reach StandardResponses, but they are separate
		// bindings. They share an instance only if StandardResponses declares a scope of its own.
		bind(ResponseFactory.class).annotatedWith(com.tormerel.core.util.inject.ResponseHelperBinding.class).to(StandardResponses.class);
		bindWebauthorServices();
	}

	/**
	 * Mostly unscoped links. The two message-related interfaces get lambda instances instead of
	 * classes.
	 */
	private void bindWebauthorServices() {
		bind(IOsmRestService.class).to(OsmRestService.class);
		bind(IBingRestService.class).to(BingRestService.class);
		bind(IWmsRestService.class).to(WmsRestService.class);
		bind(IWmtsRestService.class).to(WmtsRestService.class);
		bind(IWfsRestService.class).to(WfsRestService.class);
		bind(IArcGisRestService.class).to(ArcGisRestService.class);
		bind(TableFetcher.class).to(TableFetcherImpl.class);
		bind(ConnectionChecker.class).to(ConnectionCheckerImpl.class);
		bind(ItemService.class).to(ItemServiceImpl.class);
		// One lambda object is handed to every injection point. It calls
		// LocalizedMessages.getInstance() on each translation rather than while the module is
		// configured, so that object only has to exist by the time a translation is requested.
		bind(ILocalizedRestApiMessageProvider.class).toInstance((ILocalizedRestApiMessageProvider) (language, key, args) -> LocalizedMessages.getInstance().translateRestApi(language, key, args));
		// Same pattern for language lookup: the code passed in goes straight to findLanguage on
		// the instance fetched at call time, and whatever findLanguage returns, including for an
		// unknown code, is passed back unchanged.
		bind(IRestApiLanguageProvider.class).toInstance((IRestApiLanguageProvider) code -> {
			return LocalizedMessages.getInstance().findLanguage(code);
		});
		bind(WebMapProjectService.class).to(WebMapProjectServiceImpl.class);
		bind(MetadataSource.class).to(ConnectionResolver.class);
		bind(IPrintTemplateRestService.class).to(PrintTemplateRestService.class);
	}

	/**
	 * Called from bindEditingAndControllers, not from configureServlets. Interface and class names
	 * do not line up one to one (UserTocChangeListener is served by UserTocTreeBuilder,
	 * UserTocRefreshHandler by TocLayerInitializer), so the class behind an interface has to be
	 * read from this list.
	 */
	private void bindTocServices() {
		bind(UserTocSource.class).to(UserTocProvider.class);
		bind(UserTocBasemapProvider.class).to(UserTocBasemapService.class);
		bind(UserTocChangeListener.class).to(UserTocTreeBuilder.class);
		bind(UserTocRefreshHandler.class).to(TocLayerInitializer.class);
		bind(UserTocRepmodelHandler.class).to(UserTocStateService.class);
		bind(UserTocPropertyUpdater.class).to(UserTocService.class);
		bind(UserTocServiceNodeLoader.class).to(UserTocMapServiceImpl.class);
		bind(UserTocFilterProvider.class).to(UserTocFilterService.class);
		bind(UserTocNodeFactory2.class).to(DefaultUserTocNodeFactory.class);
		bind(ProjectTocService.class).to(ProjectTocServiceImpl.class);
		bind(TocNodeFactory.class).to(DefaultTocNodeFactory.class);
		bind(UserTocElementConverter.class).to(TibcoTocRenderer.class);
		bind(UserTocNodeSerializer.class).to(TocNodeMapperImpl.class);
	}

	/**
	 * Five unscoped links, reached directly from configureServlets.
	 */
	private void bindK5Services() {
		bind(K5QueryService.class).to(K5QueryServiceImpl.class);
		bind(ImageAssembler.class).to(ImageAssemblerImpl.class);
		bind(Renderer.class).to(ImageRenderer.class);
		bind(FieldMapper.class).to(DefaultFieldMapper.class);
		bind(ConfigPathProvider.class).to(DefaultConfigPathProvider.class);
	}

	private void bindAgsRestServices() {
		bind(AdminDirectoryLookup.class).to(AdminDirectoryProvider.class);
		// Unscoped, so whether NamedUserInfoRegistry keeps one shared state across injections
		// depends on its own scope annotation.
		bind(NamedUserInfoCache.class).to(NamedUserInfoRegistry.class);
	}

	/**
	 * Reached only through bindEditingAndControllers and holds the single GeoOfficeService link.
	 */
	private void bindMapServices() {
		bind(GeoOfficeService.class).to(GeoOfficeServiceImpl.class);
	}

	/**
	 * Mixes unscoped links with one eager singleton and one fixed instance. The other links here
	 * get no scope from this module.
	 */
	private void bindCoreSessionServices() {
		bind(EnvironmentCipher.class).to(FacadeEnvironmentCipher.class);
		// asEagerSingleton builds ResourceManagerImpl once, while the injector is being created,
		// and hands that one object to every injection of ResourceManager. An exception in its
		// constructor therefore stops injector creation instead of surfacing on first use. The
		// singleton belongs to the ResourceManager key, so injecting ResourceManagerImpl directly
		// would go through a separate just-in-time binding.
		bind(ResourceManager.class).to(ResourceManagerImpl.class).asEagerSingleton();
		bind(DataAccess.class).to(JdbcConnectionManager.class);
		bind(GuiAvailabilityPolicy.class).to(DefaultGuiAvailability.class);
		bind(WebsessionRegistry.class).to(Websessions.class);
		bind(RequestCache.class).to(ExternalCallSessionStore.class);
		bind(GuiResolver.class).to(SessionGuiResolver.class);
		// This interface and the fully qualified IApplicationContextProvider on the next line both
		// link to ApplicationContextHolder. With no scope given here, they yield the same object
		// only if ApplicationContextHolder is scoped itself.
		bind(ApplicationContextProvider.class).to(ApplicationContextHolder.class);
		bind(com.tormerel.core.application.IApplicationContextProvider.class).to(ApplicationContextHolder.class);
		bind(ConfigLookup.class).to(KernelConfigLookup.class);
		bind(ApplicationConfigLookup.class).to(ApplicationConfigs.class);
		bind(ProductLevelSource.class).to(ProductLevelSourceImpl.class);
		bind(FunctionsSource.class).to(FunctionsSourceImpl.class);
		// The factory is created with new while the module is configured, and that one object is
		// returned for every injection. Guice still injects its annotated fields and methods when
		// the injector is built.
		bind(ApplicationConfigurationFactory.class).toInstance(new DefaultApplicationConfigurationFactory());
		bind(RightsAggregationStore.class).to(ProjectStorage.class);
		bind(LicenseHolder.class).to(LicenseManager.class);
	}

	/**
	 * Besides its own links, calls four more helpers (TOC, keyed geo services, controller
	 * factories, map services), each reached only from here. Their position among the other lines
	 * has no effect on resolution.
	 */
	private void bindEditingAndControllers() {
		bind(EditFactory.class).to(DefaultEditFactory.class);
		// Method reference: each EditorLookup call goes to EditorResolver's resolve, and Guice
		// constructs no EditorResolver for this binding.
		bind(EditorLookup.class).toInstance((EditorLookup) EditorResolver::resolve);
		bind(EditorFactory.class).to(DefaultEditorFactory.class);
		bindTocServices();
		bindGeoserverKeyedServices();
		bindControllerFactories();
		// Provider binding: Guice creates GuiControllerProvider and, with no scope given, calls
		// its get() for each ExportListener injection, so the provider decides which object each
		// caller receives.
		bind(com.tormerel.functions.controller.image.ExportListener.class).toProvider(GuiControllerProvider.class);
		bind(UserLayerFactory.class).to(UserLayerLookup.class);
		// NegotiationCache gets no scope from this module, so whether one CachingLocationService
		// is shared depends on that class's own annotations.
		bind(NegotiationCache.class).to(CachingLocationService.class);
		bind(RequestResolver.class).to(RequestResolverImpl.class);
		bind(ImageRequestResolver.class).to(ImageRequestResolverImpl.class);
		// The supplier forwards every call to SpatialReferenceUtil.getSpatialReference, so the
		// value is computed when it is asked for, not when it is bound.
		bind(SessionSpatialReferenceSupplier.class).toInstance((SessionSpatialReferenceSupplier) SpatialReferenceUtil::getSpatialReference);
		// ControllerProvider likewise forwards to PrintDisplayHolder.getDisplay at call time; the
		// bound instance holds no state of its own.
		bind(ControllerProvider.class).toInstance((ControllerProvider) PrintDisplayHolder::getDisplay);
		bind(NegotiatorFactory.class).to(DefaultNegotiatorFactory.class);
		bindMapServices();
		bind(FtsSettings.class).to(FtsIndexSettings.class);
		bind(UserResolver.class).to(ConfigUserResolver.class);
		bind(UserDirectory.class).to(UserDirectoryImpl.class);
	}

	/**
	 * Five geo service types are each bound twice, once under ConfigBinding and once under
	 * BindingMarker, which makes ten distinct keys; BingEnvironment is the only plain link here.
	 * This module declares no unannotated binding for those five types, so a consumer must carry
	 * one of the two annotations.
	 */
	private void bindGeoserverKeyedServices() {
		bind(BingEnvironment.class).to(BingServiceManager.class);
		// Key.get requires ConfigBinding and BindingMarker to be binding annotations, or Guice
		// rejects the key. For example, TileSchemeFactory under ConfigBinding yields
		// CachedOsmServiceFactory, while the BindingMarker key below yields
		// DirectOsmServiceFactory, so changing a consumer's annotation changes its implementation.
		bind(Key.get(TileSchemeFactory.class, ConfigBinding.class)).to(CachedOsmServiceFactory.class);
		bind(Key.get(TileSchemeFactory.class, BindingMarker.class)).to(DirectOsmServiceFactory.class);
		bind(Key.get(WmsLayerContainer.class, ConfigBinding.class)).to(WmsFeatureInfoFactory.class);
		bind(Key.get(WmsLayerContainer.class, BindingMarker.class)).to(WmsRequestFactory.class);
		bind(Key.get(WmtsLayerSpec.class, ConfigBinding.class)).to(WmtsSourceFactory.class);
		bind(Key.get(WmtsLayerSpec.class, BindingMarker.class)).to(WmtsSourceFactoryImpl.class);
		bind(Key.get(WfsService.class, ConfigBinding.class)).to(WfsServiceFactory.class);
		bind(Key.get(WfsService.class, BindingMarker.class)).to(WfsServiceFactory2.class);
		bind(Key.get(GpServiceFactory.class, ConfigBinding.class)).to(CachedGpServiceFactory.class);
		bind(Key.get(GpServiceFactory.class, BindingMarker.class)).to(DefaultGpServiceFactory.class);
	}

	/**
	 * Unscoped links for the client-service factories, reached only via bindEditingAndControllers.
	 */
	private void bindControllerFactories() {
		bind(MapInfoFactory.class).to(MapInfoFactoryImpl.class);
		bind(TocServiceFactory.class).to(TocServiceFactoryImpl.class);
		bind(TocBuilder.class).to(TocBuilderImpl.class);
	}

	private void bindFactoryModules() {
		// implementations are selected by the name of the client GUI
		String synservice = EGui.synservice.name();
		// name() returns the enum constant's identifier, so renaming an EGui constant changes the
		// key string and breaks the match with the factory methods' @Named values.
		String coresyn = EGui.coresyn.name();
		String corejs = EGui.corejs.name();
		// A literal rather than an EGui constant, so no GUI enum value corresponds to it; it
		// matches only @Named("common") annotations on factory methods.
		String common = "common";
		String flexjs = EGui.flexjs.name();
		// Only flexjs and corejs are mapped here, both to the same ServiceCollectionController;
		// unlike most builders below, this one has no common entry.
		install(new FactoryModuleBuilder()
				.implement(ServiceCollectionHandler.class, Names.named(flexjs), ServiceCollectionController.class)
				.implement(ServiceCollectionHandler.class, Names.named(corejs), ServiceCollectionController.class).build(com.tormerel.core.controller.binding.ServiceCollectionBindings.class));
		// Pattern shared by most of the following builders: flexjs and corejs use one class while
		// common gets another, here RepmodelHandler versus GetRepModelHandler.
		install(new FactoryModuleBuilder()
				.implement(RepModelHandler.class, Names.named(flexjs), RepmodelHandler.class)
				.implement(RepModelHandler.class, Names.named(corejs), RepmodelHandler.class)
				.implement(RepModelHandler.class, Names.named(common), GetRepModelHandler.class).build(com.tormerel.core.controller.binding.RepModelBindings.class));
		install(new FactoryModuleBuilder()
				.implement(BasemapModelHandler.class, Names.named(flexjs), BasemapModelProcessor.class)
				.implement(BasemapModelHandler.class, Names.named(corejs), BasemapModelProcessor.class)
				.implement(BasemapModelHandler.class, Names.named(common), BasemapModelHandlerImpl.class).build(com.tormerel.core.controller.binding.BasemapModelBindings.class));
		install(new FactoryModuleBuilder()
				.implement(MapExportHandler.class, Names.named(flexjs), MapExportProcessor.class)
				.implement(MapExportHandler.class, Names.named(corejs), MapExportProcessor.class)
				.implement(MapExportHandler.class, Names.named(common), MapExportController.class).build(com.tormerel.core.controller.binding.MapExportBindings.class));
		install(new FactoryModuleBuilder()
				.implement(RoutePrintHandler.class, Names.named(flexjs),  RoutePrintController.class)
				.implement(RoutePrintHandler.class, Names.named(corejs), RoutePrintController.class)
				.implement(RoutePrintHandler.class, Names.named(common), RoutePrintHandlerImpl.class).build(com.tormerel.core.controller.binding.RoutePrintBindings.class));
		install(new FactoryModuleBuilder()
				.implement(ToolStateHandler.class, Names.named(flexjs), com.tormerel.functions.controller.toolstate2.ToolStateController.class)
				.implement(ToolStateHandler.class, Names.named(corejs), com.tormerel.functions.controller.toolstate2.ToolStateController.class)
				.implement(ToolStateHandler.class, Names.named(common), GetToolStateController.class).build(com.tormerel.core.controller.binding.ToolStateBindings.class));
		install(new FactoryModuleBuilder()
				.implement(OverlayImageHandler.class, Names.named(flexjs), com.tormerel.functions.controller.handlers.image.OverlayImageProcessor.class)
				.implement(OverlayImageHandler.class, Names.named(corejs), com.tormerel.functions.controller.handlers.image.OverlayImageProcessor.class)
				.implement(OverlayImageHandler.class, Names.named(common), OverlayImageHandlerImpl.class).build(com.tormerel.core.controller.binding.OverlayImageBindings.class));
		install(new FactoryModuleBuilder()
				.implement(MagnifyImageHandler.class, Names.named(flexjs), com.tormerel.functions.controller.handlers.image.MagnifyImageProcessor.class)
				.implement(MagnifyImageHandler.class, Names.named(corejs), com.tormerel.functions.controller.handlers.image.MagnifyImageProcessor.class)
				.implement(MagnifyImageHandler.class, Names.named(common), MagnifyImageHandlerImpl.class).build(com.tormerel.core.controller.binding.MagnifyImageBindings.class));
		// Built into ControllerBindings: flexjs and corejs get RasterExtractor, and common gets
		// ExtractOutputFactory.
		install(new FactoryModuleBuilder()
				.implement(ImageExportService.class, Names.named(flexjs), RasterExtractor.class)
				.implement(ImageExportService.class, Names.named(corejs), RasterExtractor.class)
				.implement(ImageExportService.class, Names.named(common), ExtractOutputFactory.class).build(com.tormerel.core.controller.binding.ControllerBindings.class));
		install(new FactoryModuleBuilder()
				.implement(ZoomToFlagsAndBarriersHandler.class, Names.named(flexjs), NettraceZoomHandler.class)
				.implement(ZoomToFlagsAndBarriersHandler.class, Names.named(corejs), NettraceZoomHandler.class)
				.implement(ZoomToFlagsAndBarriersHandler.class, Names.named(common), com.tormerel.functions.controller.nettrace.zoom.ZoomToFlagsAndBarriersController.class).build(com.tormerel.core.controller.binding.ZoomToFlagsAndBarriersBindings.class));
		install(new FactoryModuleBuilder()
				.implement(TocStateHandler.class, Names.named(flexjs), SetTocStateChangeProcessor.class)
				.implement(TocStateHandler.class, Names.named(corejs), SetTocStateChangeProcessor.class)
				.implement(TocStateHandler.class, Names.named(common), SetTocStateChangeHandler.class).build(com.tormerel.core.controller.binding.TocStateBindings.class));
		// Maps only corejs and common for SwitchDestinationHandler; flexjs has no entry in this
		// builder.
		install(new FactoryModuleBuilder()
				.implement(SwitchDestinationHandler.class, Names.named(corejs), SwitchDestinationProcessor.class)
				.implement(SwitchDestinationHandler.class, Names.named(common), SwitchDestinationController.class).build(com.tormerel.core.controller.binding.SwitchDestinationBindings.class));
		// Breaks the usual pairing: flexjs and common share ExtentlessGetResultsBuilder, while
		// corejs alone gets ExtentParamHandler.
		install(new FactoryModuleBuilder()
				.implement(GetResultsHandler.class, Names.named(flexjs), ExtentlessGetResultsBuilder.class)
				.implement(GetResultsHandler.class, Names.named(corejs), ExtentParamHandler.class)
				.implement(GetResultsHandler.class, Names.named(common), ExtentlessGetResultsBuilder.class).build(com.tormerel.core.controller.binding.ConnectivityBindings.class));
		// Here flexjs is the exception, mapped to Gui5ResultWriter, while corejs and common both
		// use QueryResultsHandler.
		install(new FactoryModuleBuilder()
				.implement(RelayTarget.class, Names.named(flexjs), com.tormerel.result.gui5.Gui5ResultWriter.class)
				.implement(RelayTarget.class, Names.named(corejs), QueryResultsHandler.class)
				.implement(RelayTarget.class, Names.named(common), QueryResultsHandler.class).build(com.tormerel.core.controller.binding.RelayTargetBindings.class));
		// One of two builders that also map coresyn. corejs and coresyn share MaptipResultHandler,
		// flexjs gets WebResultWriter and common gets MaptipResultsHandler.
		install(new FactoryModuleBuilder()
				.implement(MaptipProvider.class, Names.named(flexjs), WebResultWriter.class)
				.implement(MaptipProvider.class, Names.named(corejs), MaptipResultHandler.class)
				.implement(MaptipProvider.class, Names.named(coresyn), MaptipResultHandler.class)
				.implement(MaptipProvider.class, Names.named(common), MaptipResultsHandler.class).build(com.tormerel.core.controller.binding.MaptipProviderBindings.class));
		// Buffer results map only corejs and common; flexjs has no entry.
		install(new FactoryModuleBuilder()
				.implement(BufferResultProvider.class, Names.named(corejs), ResultBufferConverter.class)
				.implement(BufferResultProvider.class, Names.named(common), BufferResultsProvider.class).build(com.tormerel.core.controller.binding.BufferResultBindings.class));
		install(new FactoryModuleBuilder()
				.implement(ExtCallFactory.class, Names.named(flexjs), ExtcallQueryFactory.class)
				.implement(ExtCallFactory.class, Names.named(corejs), ExtcallQueryFactory.class)
				.implement(ExtCallFactory.class, Names.named(common), ExtCallResultController.class).build(com.tormerel.core.controller.binding.ExtCallBindings.class));
		// With no implement call, each method of DataHandlerBindings builds the very type it
		// declares as its return type.
		install(new FactoryModuleBuilder().build(com.tormerel.core.controller.binding.DataHandlerBindings.class));
		// Unqualified mapping: the factory's IProjectContextRest return type, carrying no @Named,
		// is built as ProjectContextRestImpl.
		install(new FactoryModuleBuilder().implement(IProjectContextRest.class, ProjectContextRestImpl.class).build(IProjectContextRestFactory.class));
		// Same unqualified form for the endpoint registry factory, which yields
		// ClientJsRestEndpointRegistryImpl.
		install(new FactoryModuleBuilder().implement(IClientJsRestEndpointRegistry.class, ClientJsRestEndpointRegistryImpl.class).build(IEndpointRegistryFactory.class));
		// Maps only common and synservice; synservice appears only here and in the editing builder
		// below.
		install(new FactoryModuleBuilder()
				.implement(QueryDescription.class, Names.named(common), com.tormerel.functions.impl.maptip.MaptipQuery.class)
				.implement(QueryDescription.class, Names.named(synservice), SelfFieldMapTipAdapter.class).build(com.tormerel.core.controller.binding.SubactionServiceBindings.class));
		// Four names for EditProcessor: coresyn and corejs share PlainEditProcessor, synservice
		// gets FeatureAttributeEditProcessor, and common gets EditResultHandler.
		install(new FactoryModuleBuilder()
				.implement(EditProcessor.class, Names.named(common), EditResultHandler.class)
				.implement(EditProcessor.class, Names.named(coresyn), PlainEditProcessor.class)
				.implement(EditProcessor.class, Names.named(corejs), PlainEditProcessor.class)
				.implement(EditProcessor.class, Names.named(synservice), FeatureAttributeEditProcessor.class).build(com.tormerel.core.controller.binding.EditingBindings.class));
		// Two plain unscoped links finish this helper. They are ordinary bindings, independent of
		// the factories installed above, and would work in any group as long as each is bound only
		// once.
		bind(IServiceOperationFactory.class).to(ServiceOperationFactory.class);
		bind(IServiceEndpointRemoteFactory.class).to(ServiceEndpointRemoteFactory.class);
	}
}
