package com.tormerel.functions.controller.handlers;

import com.tormerel.functions.controller.clientservice.TocServiceFactory;
import com.tormerel.functions.controller.clientservice.AbstractTocServiceFactory;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.wocomm_cs.ActiveLayer;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_COLLECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_Client;
import com.tormerel.comm.beans.wocomm_cs.Subdomain;
import com.tormerel.comm.beans.wocomm_cs.Subdomains;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.controller.serviceinfo.FeatureSelectionServiceInfo;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.host.TokenRequirement;
import com.tormerel.functions.geoserver.ServiceLayerGroup;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.CopyrightText;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserTocPortalItemRootNode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;
import com.tormerel.functions.impl.toc.user.UserTocGroupNode;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.rest.api.clientjs.dto.ERestServiceCategoryDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceLocationTypeDto;
import com.tormerel.rest.api.clientjs.registry.IClientJsRestProjectContextRegistry;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Builds the SERVICE_COLLECTION_Client sent to the client from the user's table of contents,
 * assigning draw order and visibility.
 */
@Singleton
public class TocServiceFactoryImpl extends AbstractTocServiceFactory implements TocServiceFactory {

	private LanguageResolver languageResolver;
	private GuiResolver guiResolver;

	@Inject
	public TocServiceFactoryImpl(final IClientJsRestProjectContextRegistry restContext,
			final LanguageResolver languageResolver, final GuiResolver guiResolver) {
		super(restContext);
		this.languageResolver = languageResolver;
		this.guiResolver = guiResolver;
	}

	@Override
	public SERVICE_COLLECTION_Client createServiceCollection(final UserToc2 tocModel,
			final ServiceLayerGroup tocItems, final boolean skipExtraServices, final boolean includeBasemapFlag) {
		Validate.notNull(tocItems);
		final SERVICE_COLLECTION_Client ret = new SERVICE_COLLECTION_Client();
		if (!skipExtraServices) {
			addDefaultService(ret);
		}
		// Basemap filtering also applies on mobile GUIs whose project hides the table of contents,
		// even when the caller did not ask for it.
		addTocServices(ret, tocModel, tocItems, includeBasemapFlag || this.shouldSkipBasemap());
		// the first service gets the highest order, the last one gets 0
		int i = 0;
		// Orders run from size-1 down to 0, so with three services the default one gets 2 and the
		// last basemap gets 0. The selected-layer service is added after this loop and therefore
		// keeps no order.
		for (int order = ret.getSERVICES().size(); order > 0; order--) {
			ret.getSERVICES().get(i++).setOrder(BigInteger.valueOf(order - 1));
		}
		if (!skipExtraServices) {
			addSelectedLayerService(ret, tocItems);
		}
		return ret;
	}

	/**
	 * Returns the services of the first root node whose description identifier matches the
	 * service; no match gives an empty list.
	 */
	@Override
	public Collection<SERVICE_Client> createServices(final UserToc2 tocModel, final MapService<?> service) {
		Validate.notNull(tocModel);
		Validate.notNull(service);
		for (final UserTocGroupNode<?, ?> category : tocModel.getGroupNodes()) {
			for (final UserTocMapServiceRootNode rootNode : category.getRootNodes()) {
				if (StringUtils.equals(rootNode.getDescription().getIdentifier(),
						service.getIdentifier())) {
					return this.createServicesFor(rootNode, rootNode.getService(), Optional.empty());
				}
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Portal items and map service nodes are added as non-basemap services first, then basemap
	 * services, so basemaps always end up last and receive the lowest orders.
	 */
	private void addTocServices(final SERVICE_COLLECTION_Client ret, final UserToc2 tocModel,
			final ServiceLayerGroup tocItems, final boolean skipBasemap) {
		for (final UserTocGroupNode<?, ?> group : tocModel.getGroupNodes()) {
			Collection<SERVICE_Client> services = null;
			switch (group.getNodeType()) {
			case PORTAL_ITEM:
				final UserTocPortalItemRootNode portalItem = (UserTocPortalItemRootNode) group;
				// When skipping, only nodes in scope are used, checked against the full layer
				// list; otherwise the list of visible layers decides.
				if (skipBasemap) {
					services = this.createVisiblePortalServices(portalItem);
				} else {
					services = this.createPortalServices(portalItem);
				}
				if (CollectionUtils.isEmpty(services)) {
					continue;
				}
				// The portal branch must leave the switch with continue, because falling into
				// default would also walk this group's map service root nodes.
				services.forEach(service -> service.setBasemap(false));
				ret.getSERVICES().addAll(services);
				continue;
			default:
				for (final UserTocMapServiceRootNode rootNode : group.getRootNodes()) {
					if (skipBasemap) {
						services = this.createVisibleNodeServices(rootNode, tocItems.getLayerList());
					} else {
						services = this.createNodeServices(rootNode, tocItems.getVisibleLayerList());
					}
					if (CollectionUtils.isEmpty(services)) {
						continue;
					}
					services.forEach(service -> service.setBasemap(false));
					ret.getSERVICES().addAll(services);
				}
			}
		}
		this.addBasemapServices(ret, tocModel, tocItems, skipBasemap);
	}

	private void addDefaultService(final SERVICE_COLLECTION_Client ret) {
		final SERVICE_Client service = this.createDefaultService();
		ret.getSERVICES().add(service);
	}

	private void addSelectedLayerService(final SERVICE_COLLECTION_Client ret, final ServiceLayerGroup tocItems) {
		final Optional<SERVICE_Client> selectionFeatureService = this
				.createSelectedService(tocItems.getSelectedLayer());
		if (selectionFeatureService.isPresent()) {
			ret.getSERVICES().add(selectionFeatureService.get());
		}
	}

	private void addBasemapServices(final SERVICE_COLLECTION_Client ret, final UserToc2 tocModel,
			final ServiceLayerGroup tocItems, final boolean skipBasemap) {
		if (!tocModel.hasBasemapModel()) {
			return;
		}
		for (final UserTocGroupNode<?, ?> group : tocModel.getBasemapModel().getBasemapGroups()) {
			for (final UserTocMapServiceRootNode rootNode : group.getRootNodes()) {
				// As the services of the TOC: when skipping, only nodes in scope count; otherwise the
				// services the TOC shows (the active basemap's among them) decide.
				final Collection<SERVICE_Client> services = skipBasemap
						? this.createVisibleNodeServices(rootNode, tocItems.getLayerList())
						: this.createNodeServices(rootNode, tocItems.getVisibleLayerList());
				if (services.isEmpty()) {
					continue;
				}
				services.forEach(service -> service.setBasemap(true));
				ret.getSERVICES().addAll(services);
			}
		}
	}

	private Collection<SERVICE_Client> createNodeServices(final UserTocMapServiceRootNode rootNode,
			final List<MapDocument<?>> mapServices) {
		final MapDocument<?> mapService = rootNode.getService();
		if (!mapServices.contains(mapService)) {
			return Collections.emptyList();
		}
		return this.createServicesFor(rootNode, mapService, Optional.empty());
	}

	private Collection<SERVICE_Client> createServicesFor(final UserTocMapServiceRootNode rootNode,
			final MapDocument<?> service,
			final Optional<Predicate<MapLayer<ServiceVariants.Variant>>> filterFn) {
		// A service whose endpoint is registered in the project is served through SOE handlers,
		// and the layer filter is then ignored.
		final Collection<ServiceCollectionHandler> serviceInfos = isRegisteredEndpoint(service)
				? this.soeServicesFor(service.getLayerTree())
				: this.collectionsFor(service.getLayerTree(), filterFn, false);
		final Collection<SERVICE_Client> ret = new ArrayList<>();
		for (final ServiceCollectionHandler serviceInfo : serviceInfos) {
			ret.add(this.createService(rootNode, service, serviceInfo));
		}
		return ret;
	}

	@Override
	public SERVICE_Client createService(final UserTocMapServiceRootNode rootNode, final MapDocument<?> service,
			final ServiceCollectionHandler serviceInfo) {
		final SERVICE_Client ret = new SERVICE_Client();
		final Optional<String> repositoryId = serviceInfo.getRepositoryId();
		// The ID is the root node identifier with "_" and the repository id appended when one
		// exists; for example "node1" with repository "7" gives "node1_7".
		ret.setId(rootNode.getIdentifier() + (repositoryId.isPresent() ? "_" + repositoryId.get() : ""));
		ret.setType(serviceInfo.getServiceCollectionType());
		ret.setCategory(serviceInfo.getServiceEndpoint().getServiceCategory().getAlias());
		ret.setEndpoint(serviceInfo.getServiceEndpoint().getUrlLocalized(this.languageResolver.getUserLanguage()));
		ret.setEndpoint_Location(serviceInfo.getServiceEndpoint().getServiceLocationType().getName());
		// The timeout is filled from the service's DPI value.
		ret.setTimeout(BigInteger.valueOf(service.getDpi()));
		ServiceClientConfigurer.configure(service, repositoryId, ret);
		ret.setVisible(TocServiceFactoryImpl.isNodeVisible(rootNode, serviceInfo));
		ret.setAlias(ResourceLookup.getDefaultValue(service.getLayerTree().getBundle()));
		ret.setCopyright(ResourceLookup.getDefaultValue(service.getLayerTree().getCopyrightBundle()));

		// The left value of the pair is taken as max scale and the right one as min scale.
		final Pair<Double, Double> scaleLimits = rootNode
				.getScaleLimits(serviceInfo.getServiceEndpoint().getServiceLayerScaleRange());
		ret.setMaxscale(scaleLimits.getLeft());
		ret.setMinscale(scaleLimits.getRight());
		ret.setEndpoint_Subdomains(getSubdomains(serviceInfo).orElseGet(() -> null));
		ret.setDynamic(serviceInfo.isDynamic());
		ret.setTransforms_Capabilities(serviceInfo.getServiceEndpoint().getTransformationsCapabilities().orElseGet(() -> null));
		if (serviceInfo.getServiceEndpoint().getServiceLayerIdNative().isPresent()) {
			final ActiveLayer activeLayer = new ActiveLayer();
			activeLayer.setId(serviceInfo.getServiceEndpoint().getServiceLayerIdNative().get());
			ret.setActiveLayer(activeLayer);
		}
		serviceInfo.getServiceEndpoint().getTileMatrixSetId().ifPresent(ret::setTileMatrixSetId);
		serviceInfo.getServiceEndpoint().getServiceMode().ifPresent(ret::setServiceMode);
		// Only remote endpoints can carry a token; local ones never get one.
		final Optional<IToken> token = findTokenForLocation(service, serviceInfo.getServiceEndpoint().getServiceLocationType());
		if (token.isPresent()) {
			ret.setToken(token.get().getToken());
			ret.setToken_Expiry(token.get().getExpires());
		}
		ret.setCustomLayerParameters(serviceInfo.getServiceEndpoint().getCustomLayerParameters());
		return ret;
	}

	/**
	 * Visible only if the root node is in scope and, when a child layer matches the repository id,
	 * that layer is in scope as well. Without a repository id no layer matches, because
	 * equals(null) is false.
	 */
	private static boolean isNodeVisible(final UserTocMapServiceRootNode rootNode,
			final ServiceCollectionHandler serviceInfo) {
		boolean ret = rootNode.isInScope(NodeScope.THIS_NODE_AND_PARENT_NODES);
		final String repositoryId = serviceInfo.getRepositoryId().orElseGet(() -> null);
		for (final UserTocNode layer : rootNode) {
			// Only the first matching layer is checked.
			if (layer.getIdentifier().equals(repositoryId)) {
				ret = ret && layer.isInScope(NodeScope.THIS_NODE_AND_PARENT_NODES);
				break;
			}
		}
		return ret;
	}

	/**
	 * Portal services have no order, visibility or token set here; they get only identity,
	 * endpoint, transparency and alias.
	 */
	private Collection<SERVICE_Client> createPortalServices(final UserTocPortalItemRootNode rootNode) {
		final Collection<ServiceCollectionHandler> serviceInfos = this.portalServicesFor(rootNode.getPortalItem());
		final Collection<SERVICE_Client> ret = new ArrayList<>();
		for (final ServiceCollectionHandler serviceInfo : serviceInfos) {
			final SERVICE_Client service = new SERVICE_Client();
			service.setId(rootNode.getIdentifier());
			service.setType(serviceInfo.getServiceCollectionType());
			service.setCategory(serviceInfo.getServiceEndpoint().getServiceCategory().getAlias());
			service.setEndpoint(
					serviceInfo.getServiceEndpoint().getUrlLocalized(this.languageResolver.getUserLanguage()));
			service.setEndpoint_Id(serviceInfo.getServiceEndpoint().getServiceName());
			service.setEndpoint_Location(serviceInfo.getServiceEndpoint().getServiceLocationType().getName());
			service.setTransparency(rootNode.getTransparencyValue().getPercentage());
			service.setAlias(rootNode.getAlias());
			ret.add(service);
		}
		return ret;
	}

	private Collection<SERVICE_Client> createVisibleNodeServices(final UserTocMapServiceRootNode rootNode,
			final List<MapDocument<?>> mapServices) {
		if (!rootNode.isInScope(NodeScope.THIS_NODE_AND_PARENT_NODES)) {
			return Collections.emptyList();
		}
		final MapDocument<?> mapService = rootNode.getService();
		if (!mapServices.contains(mapService)) {
			return Collections.emptyList();
		}
		return this.createServicesFor(rootNode, mapService,
				rootNode.isLayerFilterActive() ? createNodeFilter(rootNode) : Optional.empty());
	}

	private Collection<SERVICE_Client> createVisiblePortalServices(final UserTocPortalItemRootNode rootNode) {
		return !rootNode.isInScope(NodeScope.THIS_NODE_AND_PARENT_NODES) ? Collections.emptyList()
				: this.createPortalServices(rootNode);
	}

	private SERVICE_Client createDefaultService() {
		final SERVICE_Client ret = new SERVICE_Client();
		// The default feature-selection service takes a fixed 20000 timeout and full transparency
		// instead of values from a map document.
		final ServiceCollectionHandler defaultService = new FeatureSelectionServiceInfo(this.getProjectContextRest());
		ret.setId(defaultService.getServiceEndpoint().getServiceName());
		ret.setType(defaultService.getServiceCollectionType());
		ret.setCategory(defaultService.getServiceEndpoint().getServiceCategory().getAlias());
		ret.setEndpoint(defaultService.getServiceEndpoint().getUrl());
		ret.setEndpoint_Location(defaultService.getServiceEndpoint().getServiceLocationType().getName());
		ret.setTimeout(BigInteger.valueOf(20000L));
		ret.setTransparency(Transparency.TRANSPARENT.getPercentage());
		ret.setDynamic(defaultService.isDynamic());
		final Optional<CopyrightText> text = this.getCopyrightText();
		if (text.isPresent()) {
			ret.setCopyright(text.get().getText());
		}
		return ret;
	}

	/**
	 * Only the first handler for the selected service is used; the category is always OVERVIEW,
	 * whatever the endpoint reports.
	 */
	private Optional<SERVICE_Client> createSelectedService(final Optional<MapDocument<?>> description) {
		if (!description.isPresent()) {
			return Optional.empty();
		}
		final MapDocument<?> service = description.get();
		final Optional<ServiceCollectionHandler> firstSelectedFeatureService = this
				.collectionsFor(service.getLayerTree(), Optional.empty(), true).stream().findFirst();
		if (!firstSelectedFeatureService.isPresent()) {
			return Optional.empty();
		}
		final SERVICE_Client selectionFeatureService = new SERVICE_Client();
		final ServiceCollectionHandler serviceInfo = firstSelectedFeatureService.get();
		selectionFeatureService.setId(service.getLayerTree().getIdentifier());
		selectionFeatureService.setType(serviceInfo.getServiceCollectionType());
		selectionFeatureService.setCategory(ERestServiceCategoryDto.OVERVIEW.getAlias());
		selectionFeatureService.setEndpoint(serviceInfo.getServiceEndpoint().getUrl());
		selectionFeatureService.setEndpoint_Location(serviceInfo.getServiceEndpoint().getServiceLocationType().getName());
		selectionFeatureService.setTimeout(BigInteger.valueOf(service.getDpi()));
		ServiceClientConfigurer.configure(service, Optional.empty(), selectionFeatureService);
		selectionFeatureService.setAlias(ResourceLookup.getDefaultValue(service.getLayerTree().getBundle()));
		selectionFeatureService.setCopyright(ResourceLookup.getDefaultValue(service.getLayerTree().getCopyrightBundle()));
		selectionFeatureService.setEndpoint_Subdomains(getSubdomains(serviceInfo).orElseGet(() -> null));
		selectionFeatureService.setDynamic(serviceInfo.isDynamic());
		return Optional.of(selectionFeatureService);
	}

	private Optional<CopyrightText> getCopyrightText() {
		final Project group = GroupProjectSession.requireGroupProject().getProject();
		return Optional.ofNullable(group.getCopyrightText(this.languageResolver.getDefaultLanguage()));
	}

	/**
	 * Empty or null subdomain lists give an empty Optional, which callers then store as null.
	 */
	private static Optional<Subdomains> getSubdomains(final ServiceCollectionHandler serviceDescription) {
		if (CollectionUtils.isNotEmpty(serviceDescription.getServiceEndpoint().getSubDomains())) {
			final Subdomains ret = new Subdomains();
			for (final String subdomain : serviceDescription.getServiceEndpoint().getSubDomains()) {
				final Subdomain s = new Subdomain();
				s.setValue(subdomain);
				ret.getSUBDOMAINS().add(s);
			}
			return Optional.of(ret);
		}
		return Optional.empty();
	}

	/**
	 * For remote endpoints this loads the raw service description on every call, to find out
	 * whether a token is required.
	 */
	private static Optional<IToken> findTokenForLocation(final MapDocument<?> barebones, final ERestServiceLocationTypeDto locationType) {
		switch (locationType) {
		case LOCAL: {
			return Optional.empty();
		}
		case REMOTE: {
			final GisService<?> json = GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) barebones.getLayerTree());
			final boolean isTokenRequired = json instanceof TokenRequirement
					&& ((TokenRequirement) json).isTokenRequired();
			return (Optional<IToken>) (isTokenRequired
					? TokenContextFactory.forCurrentContext().findToken(json.getServiceHandle()) : Optional.empty());
		}
		// Any location type other than LOCAL or REMOTE is treated as a programming error.
		default: {
			throw new AssertionError("location type");
		}
		}
	}

	/**
	 * Keeps only layers whose own node is in scope, ignoring parent scope; the ids are collected
	 * once, when the filter is created.
	 */
	private static Optional<Predicate<MapLayer<ServiceVariants.Variant>>> createNodeFilter(
			final UserTocMapServiceRootNode rootNode) {
		final List<String> visibleIds = rootNode.getLayerNodes().stream().filter(layer -> layer.isInScope(NodeScope.THIS_NODE_ONLY))
				.map(l2 -> l2.getIdentifier()).collect(Collectors.toList());
		return Optional
				.of((Predicate<MapLayer<ServiceVariants.Variant>>) layer -> visibleIds.contains(layer.getIdentifier()));
	}

	/**
	 * Basemap skipping applies only to the core and flex JS GUIs when the project does not show
	 * its table of contents.
	 */
	private boolean shouldSkipBasemap() {
		final Project group = GroupProjectSession.requireGroupProject().getProject();
		final boolean isMobile = this.guiResolver.isCorejs() || this.guiResolver.isFlexjs();
		return isMobile && !group.isTocShown();
	}
}
