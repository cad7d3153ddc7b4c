/*
 * Keeps, for one project id, the local proxy endpoints the client JS REST layer routes requests
 * to, in separate maps for feature selection, project services, user services, SOE, printing and
 * geometry. Each register method asks the injected remote factory for remote endpoints and wraps
 * each one in a local proxy of the matching kind. The proxy is then either merged into an equal
 * proxy already stored or stored under a ServiceSignature key, and for some kinds also registered
 * with the global ESRI resource proxy. Lookups read these maps by signature, and user lookups also
 * require the current user's info, built from the current web session, to be attached to the
 * proxy. Unregistering strips user info and removes user proxies as the EndpointLocalLifecycle
 * annotation on the proxy class dictates. Exceptions raised during registration are caught, passed
 * to ErrorUtil.handleThrowable and logged as warnings; null arguments fail in Validate before the
 * try.
 */
package com.tormerel.rest.api.clientjs.registry;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ops.GeometryOps;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.rest.api.clientjs.dto.ServiceConfigInfoDto;
import com.tormerel.rest.api.clientjs.dto.UserInfoDto;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpointRemoteFactory;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.endpoint.local.EndpointLocalLifecycle;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalStatic;
import com.tormerel.rest.api.clientjs.endpoint.local.ServiceEndpointLocalFeatureSelection;
import com.tormerel.rest.api.clientjs.endpoint.local.ServiceEndpointLocalProxyGeometry;
import com.tormerel.rest.api.clientjs.endpoint.local.ServiceEndpointLocalProxyPrint;
import com.tormerel.rest.api.clientjs.endpoint.local.ServiceEndpointLocalProxyProject;
import com.tormerel.rest.api.clientjs.endpoint.local.ServiceEndpointLocalProxySoe;
import com.tormerel.rest.api.clientjs.endpoint.local.ServiceEndpointLocalProxyUserMap;
import com.tormerel.rest.api.clientjs.endpoint.local.ServiceEndpointLocalProxyUserMapGp;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.esri.EsriResourceProxy;
import com.tormerel.rest.api.clientjs.esri.configuration.EsriResourceProxyEndpoint;
import com.tormerel.rest.api.clientjs.esri.configuration.IEsriResourceProxyEndpoint;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Endpoint lookup implementation.<br>
 * 
 */
public class ClientJsRestEndpointRegistryImpl implements IClientJsRestEndpointRegistry {

    // registries
    private final String projectId;
    /**
     * Source of remote endpoints for every register method; for map services and layers one call
     * can return several remotes, each registered on its own.
     */
    private final IServiceEndpointRemoteFactory remoteFactory;
    /**
     * Holds the single feature-selection proxy built in the constructor; nothing else in this
     * class writes to it.
     */
    private final Map<ServiceSignature, IServiceEndpointLocalStatic> featureSelectionRegistry = new HashMap<ServiceSignature, IServiceEndpointLocalStatic>(1);
    /**
     * Project proxies keyed by service name, type name and layer id; the other dynamic maps use
     * only name and type, so this is the only map where the layer id tells entries apart.
     */
    private final Map<ServiceSignature, IServiceEndpointLocalDynamic> projectRegistry = new ConcurrentHashMap<ServiceSignature, IServiceEndpointLocalDynamic>();
    /**
     * Holds both map proxies and GP proxies of user-added services, keyed by name and type only;
     * each proxy carries the user infos of the users and sessions that use it.
     */
    private final Map<ServiceSignature, IServiceEndpointLocalDynamic> userRegistry = new ConcurrentHashMap<ServiceSignature, IServiceEndpointLocalDynamic>();
    private final Map<ServiceSignature, IServiceEndpointLocalDynamic> soeRegistry = new ConcurrentHashMap<ServiceSignature, IServiceEndpointLocalDynamic>();
    private final Map<ServiceSignature, IServiceEndpointLocalDynamic> printRegistry = new ConcurrentHashMap<ServiceSignature, IServiceEndpointLocalDynamic>();
    /**
     * lookupEndpointLocalGeometry returns the first value this map iterates, so that lookup relies
     * on the map holding one entry.
     */
    private final Map<ServiceSignature, IServiceEndpointLocalDynamic> geometryRegistry = new HashMap<ServiceSignature, IServiceEndpointLocalDynamic>(1);

    /**
     * Guice assisted injection: the project id comes from the factory call that creates this
     * registry, while the remote factory comes from the injector.
     */
    @Inject
    public ClientJsRestEndpointRegistryImpl(@Assisted final String projectId, final IServiceEndpointRemoteFactory remoteFactory) {
        this.projectId = projectId;
        this.remoteFactory = remoteFactory;

        // Must run after projectId is assigned, since the feature-selection proxy is created for
        // this project; it also guarantees lookupEndpointLocalFeatureSelection has a value to
        // return.
        initFeatureSelection();
    }

    /**
     * Registers every remote the factory builds for a portal item layer as a project proxy and as
     * an ESRI resource endpoint. The try wraps the whole loop, so an exception on one remote skips
     * the remotes after it, while those already handled stay registered.
     */
    @Override
    public void registerAsEndpointLocalProject(LayerConfig layer) {
        Validate.notNull(layer);
        try {
            for (IServiceEndpointRemote remote : remoteFactory.createEndpointsRemoteService(layer)) {
                // The DTO carries only this remote's service id; attaching it to the proxy lets
                // several service ids share one merged project proxy.
                final ServiceConfigInfoDto dto = new ServiceConfigInfoDto(remote.getServiceId());
                registerProjectEndpoint(dto, remote);
                registerEsriResourceEndpoint(remote);
            }
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            Logs.GEOSERVER.warn(String.format("FAILED :: register portal item '%s | %s | %s | id=%s' as LOCAL service endpoint: %s",
                                              layer.getIdentifier(), ServiceVariants.PortalItem.class.getSimpleName(), layer.getItemUrl(), layer.getItemId(), e.getMessage()));
        }
    }

    /**
     * Same flow as the layer variant, but the remotes are derived from the map service together
     * with the map's spatial reference.
     */
    @Override
    public <T extends ServiceMarker> void registerAsEndpointLocalProject(MapService<T> service, ISpatialReference mapSr) {
        Validate.notNull(service);
        Validate.notNull(mapSr);
        try {
            for (IServiceEndpointRemote remote : remoteFactory.createEndpointsRemoteService(service, mapSr)) {
                final ServiceConfigInfoDto dto = new ServiceConfigInfoDto(remote.getServiceId());
                registerProjectEndpoint(dto, remote);
                registerEsriResourceEndpoint(remote);
            }
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            Logs.GEOSERVER.warn(String.format("FAILED :: register service '%s | %s | %s' as LOCAL service endpoint: %s",
                                              service.getIdentifier(), service.noTokenError().getSimpleName(), service.getServiceUrl(), e.getMessage()));
        }
    }

    /**
     * Registers a user-added service for the current user. Node types AGS REST, AGS image REST and
     * WMS become user map proxies plus ESRI resource endpoints. AGS GP REST becomes a GP proxy
     * with no ESRI registration. For any other node type the remotes are created but nothing is
     * stored.
     */
    @Override
    public <T extends ServiceMarker> void registerAsEndpointLocalUser(final AuthorizedUser user, MapService<T> service, ISpatialReference mapSr) {
        Validate.notNull(user);
        Validate.notNull(service);
        Validate.notNull(mapSr);
        try {
            for (IServiceEndpointRemote remote : remoteFactory.createEndpointsRemoteService(service, mapSr)) {
                // A fresh DTO per remote, holding the user id, the current web session and scope
                // ids, and only this remote's service id.
                final UserInfoDto dto = userInfoFor(user);
                dto.addServiceConfigurationInfo(new ServiceConfigInfoDto(remote.getServiceId()));
                if (service.getNodeType() == TocNode.NodeType.SERVICE_USER_AGSREST
                    || service.getNodeType() == TocNode.NodeType.SERVICE_USER_AGSIMAGEREST
                    || service.getNodeType() == TocNode.NodeType.SERVICE_USER_WMS) {

                    registerUserEndpoint(dto, remote);
                    registerEsriResourceEndpoint(remote);
                }
                if (service.getNodeType() == TocNode.NodeType.SERVICE_USER_AGSGPREST) {
                    registerUserGpEndpoint(dto, remote);
                }
            }
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            Logs.GEOSERVER.warn(String.format("FAILED :: user: '%s' :: register service '%s | %s | %s' as LOCAL USER service endpoint: %s",
                                              user.getIdentifier(), service.getIdentifier(), service.noTokenError().getSimpleName(), service.getServiceUrl(), e.getMessage()));
        }
    }

    /**
     * Only one remote is built; registerGeometryEndpoint does not merge, so a later registration
     * with the same name and type replaces the stored proxy.
     */
    @Override
    public <T extends ServiceMarker> void registerAsEndpointLocalGeometry(GeometryOps<T> service) {
        Validate.notNull(service);
        try {
            final IServiceEndpointRemote remote = remoteFactory.createEndpointRemoteServiceGeometry(service);
            final ServiceConfigInfoDto dto = new ServiceConfigInfoDto(remote.getServiceId());
            registerGeometryEndpoint(dto, remote);
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            Logs.GEOSERVER.warn(String.format("FAILED :: register service '%s' as LOCAL geometry service endpoint: %s",
                                              service.getIdentifier(), e.getMessage()));
        }
    }

    /**
     * SOE remotes are stored only in the SOE map and, unlike project and user map remotes, are not
     * registered with the ESRI resource proxy.
     */
    @Override
    public <T extends ServiceMarker> void registerAsEndpointLocalSoe(MapService<T> service, ISpatialReference mapSr) {
        Validate.notNull(service);
        Validate.notNull(mapSr);
        try {
            for (IServiceEndpointRemote remote : remoteFactory.createEndpointsRemoteService(service, mapSr)) {
                final ServiceConfigInfoDto dto = new ServiceConfigInfoDto(remote.getServiceId());
                registerSoeEndpoint(dto, remote);
            }
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            Logs.GEOSERVER.warn(String.format("FAILED :: register SOE service '%s | %s | %s' as LOCAL SOE service endpoint: %s",
                                              service.getIdentifier(), service.noTokenError().getSimpleName(), service.getServiceUrl(), e.getMessage()));
        }
    }

    /**
     * One printing remote per call; a later call with the same name and type replaces the stored
     * print proxy because registerPrintEndpoint puts without merging.
     */
    @Override
    public <T extends ServiceMarker> void registerAsEndpointLocalPrint(ServiceInfo<T> service) {
        Validate.notNull(service);
        try {
            final IServiceEndpointRemote remote = remoteFactory.createEndpointRemoteServicePrinting(service);
            final ServiceConfigInfoDto dto = new ServiceConfigInfoDto(remote.getServiceId());
            registerPrintEndpoint(dto, remote);
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            Logs.GEOSERVER.warn(String.format("FAILED :: register service '%s' as LOCAL printing service endpoint: %s",
                                              service.getIdentifier(), e.getMessage()));
        }
    }

    /**
     * The key uses only the proxy's own service name and type name, with no layer id.
     */
    private void initFeatureSelection() {
        final IServiceEndpointLocalStatic registeredFeatureSelection = ServiceEndpointLocalFeatureSelection.newInstance(this.projectId);
        final ServiceSignature key = ServiceSignature.newInstance(registeredFeatureSelection.getServiceName(),
                                                                  registeredFeatureSelection.getServiceType().getName());
        this.featureSelectionRegistry.put(key, registeredFeatureSelection);
    }

    /**
     * The new proxy acts as a template. The values are scanned linearly for a proxy equal to it,
     * using the proxy's equals, not the map key. On a match the DTO is added to the stored proxy
     * and the template is discarded; otherwise the template takes the DTO and is stored. For
     * example, remotes with service ids A and B whose proxies compare equal end up as one proxy
     * holding both config infos.
     */
    private void registerProjectEndpoint(ServiceConfigInfoDto dto, final IServiceEndpointRemote remoteEndpoint) {
        final IServiceEndpointLocalDynamic template = ServiceEndpointLocalProxyProject.newInstance(this.projectId, remoteEndpoint);
        final Optional<IServiceEndpointLocalDynamic> registered = this.projectRegistry.values().stream()
                                                                                      .filter(element -> element.equals(template))
                                                                                      .findFirst();

        if (registered.isPresent()) {
            registered.get().addServiceConfigurationInfo(dto);
        } else {
            template.addServiceConfigurationInfo(dto);
            // orElseGet(() -> null) turns a missing layer id into a null third key part, so
            // lookups for services without a layer must pass a signature built the same way.
            final ServiceSignature key = ServiceSignature.newInstance(template.getServiceName(), template.getServiceType().getName(), template.getServiceLayerId().orElseGet(() -> null));
            projectRegistry.put(key, template);
        }
    }

    /**
     * Same merge-by-equals pattern as project proxies, but the stored proxy receives
     * addOrUpdateUserInfo, so a repeat registration by the same user updates rather than
     * duplicates that user's info.
     */
    private void registerUserEndpoint(UserInfoDto dto, final IServiceEndpointRemote remoteEndpoint) {
        final IServiceEndpointLocalDynamic template = ServiceEndpointLocalProxyUserMap.newInstance(this.projectId, remoteEndpoint);
        final Optional<IServiceEndpointLocalDynamic> registered = this.userRegistry.values().stream()
                                                                                   .filter(element -> element.equals(template))
                                                                                   .findFirst();

        if (registered.isPresent()) {
            registered.get().addOrUpdateUserInfo(dto);
        } else {
            template.addOrUpdateUserInfo(dto);
            final ServiceSignature key = ServiceSignature.newInstance(template.getServiceName(), template.getServiceType().getName());
            userRegistry.put(key, template);
        }
    }

    /**
     * There is no search for an equal proxy here: put replaces any proxy already stored under the
     * same name and type, together with the user infos it held.
     */
    private void registerUserGpEndpoint(UserInfoDto dto, final IServiceEndpointRemote remoteEndpoint) {
        final IServiceEndpointLocalDynamic template = ServiceEndpointLocalProxyUserMapGp.newInstance(this.projectId, remoteEndpoint);
        template.addOrUpdateUserInfo(dto);
        final ServiceSignature key = ServiceSignature.newInstance(template.getServiceName(), template.getServiceType().getName());
        userRegistry.put(key, template);
    }

    /**
     * Same merge-by-equals pattern as project proxies, with service config infos accumulated on
     * one SOE proxy.
     */
    private void registerSoeEndpoint(ServiceConfigInfoDto dto, final IServiceEndpointRemote remoteEndpoint) {
        final IServiceEndpointLocalDynamic template = ServiceEndpointLocalProxySoe.newInstance(this.projectId, remoteEndpoint);
        final Optional<IServiceEndpointLocalDynamic> registered = this.soeRegistry.values().stream()
                                                                                  .filter(element -> element.equals(template))
                                                                                  .findFirst();

        if (registered.isPresent()) {
            registered.get().addServiceConfigurationInfo(dto);
        } else {
            template.addServiceConfigurationInfo(dto);
            final ServiceSignature key = ServiceSignature.newInstance(template.getServiceName(), template.getServiceType().getName());
            soeRegistry.put(key, template);
        }
    }

    /**
     * No merge: each call stores a new proxy holding only this DTO, replacing any earlier one
     * under the same key.
     */
    private void registerGeometryEndpoint(ServiceConfigInfoDto dto, final IServiceEndpointRemote remoteEndpoint) {
        final IServiceEndpointLocalDynamic template = ServiceEndpointLocalProxyGeometry.newInstance(this.projectId, remoteEndpoint);
        template.addServiceConfigurationInfo(dto);
        final ServiceSignature key = ServiceSignature.newInstance(template.getServiceName(), template.getServiceType().getName());
        geometryRegistry.put(key, template);
    }

    /**
     * Like the geometry case, each call stores a new print proxy under name and type, replacing an
     * earlier one.
     */
    private void registerPrintEndpoint(ServiceConfigInfoDto dto, final IServiceEndpointRemote remoteEndpoint) {
        final IServiceEndpointLocalDynamic template = ServiceEndpointLocalProxyPrint.newInstance(this.projectId, remoteEndpoint);
        template.addServiceConfigurationInfo(dto);
        final ServiceSignature key = ServiceSignature.newInstance(template.getServiceName(), template.getServiceType().getName());
        printRegistry.put(key, template);
    }

    /**
     * Mirrors a remote into the global ESRI resource proxy. If that proxy is not initialized, the
     * remote is only logged at debug level and skipped, with no exception. Only remotes flagged as
     * candidates are registered. The new endpoint gets the configured and actual URLs, credentials
     * when the remote has them, and its URL templates.
     */
    private static void registerEsriResourceEndpoint(final IServiceEndpointRemote remoteEndpoint) {
        Validate.notNull(remoteEndpoint);
        if (!EsriResourceProxy.isInitialized()) {
            logEsriProxyUninitialized(remoteEndpoint);
            return;
        }

        if (remoteEndpoint.isEsriResourceEndpointCandiate()) {
            final IEsriResourceProxyEndpoint endpoint = new EsriResourceProxyEndpoint(remoteEndpoint.getUrlConfigured(), remoteEndpoint.getUrl());
            // A remote with no credentials yields an endpoint with none applied.
            remoteEndpoint.optCredentials().ifPresent(credentials -> ClientJsRestEndpointRegistryUtil.applyCredentials(credentials, endpoint));
            endpoint.setUrlTemplates(remoteEndpoint.getUrlTemplates());
            EsriResourceProxy.getProxyInstance().registerEndpoint(endpoint);
        }
    }

    /**
     * The debug check avoids building the message string when debug logging is off.
     */
    private static void logEsriProxyUninitialized(IServiceEndpointRemote endpoint) {
        if (Logs.CONFIG.isDebugEnabled()) {
            Logs.CONFIG.debug("FAILED :: ESRI Resource Proxy not initialized :: Endpoint Registration: '" + endpoint.getUrlConfigured() + "' skipped.");
        }
    }

    /**
     * Empty when nothing is stored under the key; the key must match the three-part form,
     * including layer id, built in registerProjectEndpoint.
     */
    @Override
    public Optional<IServiceEndpointLocalDynamic> lookupEndpointLocalProject(ServiceSignature key) {
        return Optional.ofNullable(projectRegistry.get(key));
    }

    /**
     * A stored proxy is returned only if it contains the user info built for this user from the
     * current web session, so the result depends on what SubsessionManager.getCurrent returns at
     * call time. Unregistering relies on this check before touching a proxy.
     */
    @Override
    public Optional<IServiceEndpointLocalDynamic> lookupEndpointLocalUser(AuthorizedUser user, ServiceSignature key) {
        Validate.notNull(user);
        final IServiceEndpointLocalDynamic user_proxy = this.userRegistry.get(key);
        if (user_proxy != null && user_proxy.containsUserInfo(userInfoFor(user))) {
            return Optional.of(user_proxy);
        }
        return Optional.empty();
    }

    /**
     * Never empty: the constructor stores exactly one entry, and nothing removes it.
     */
    @Override
    public Optional<IServiceEndpointLocalStatic> lookupEndpointLocalFeatureSelection() {
        return Optional.of(featureSelectionRegistry.values().iterator().next()); // only one existing instance
    }

    /**
     * Empty until registerAsEndpointLocalGeometry has succeeded at least once.
     */
    @Override
    public Optional<IServiceEndpointLocalDynamic> lookupEndpointLocalGeometry() {
        if (geometryRegistry.isEmpty()) {
            return Optional.empty();
        }
        return Optional.ofNullable(geometryRegistry.values().iterator().next()); // only one existing instance
    }

    @Override
    public Optional<IServiceEndpointLocalDynamic> lookupEndpointLocalSoe(final ServiceSignature key) {
        return Optional.ofNullable(soeRegistry.get(key));
    }

    @Override
    public Optional<IServiceEndpointLocalDynamic> lookupEndpointLocalPrint(final ServiceSignature key) {
        return Optional.ofNullable(printRegistry.get(key));
    }

    /**
     * Project proxies are all dynamic, so the static half is always an empty list. The dynamic
     * half is a read-only view of the map values, so later registrations and removals show through
     * it.
     */
    @Override
    public Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>> lookupEndpointsLocalProjectUnmodifiable() {
        return Pair.of(Collections.emptyList(),
                       Collections.unmodifiableCollection(this.projectRegistry.values()));
    }

    @Override
    public Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>> lookupEndpointsLocalUserUnmodifiable() {
        return Pair.of(Collections.emptyList(),
                       Collections.unmodifiableCollection(this.userRegistry.values()));
    }

    /**
     * The static half is a live view of the feature-selection map. The dynamic half is a snapshot
     * copied into a LinkedHashSet in the order SOE, geometry, print, so it does not reflect later
     * changes, and a proxy equal to one already added appears only once.
     */
    @Override
    public Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>> lookupEndpointsLocalUtilityUnmodifiable() {
        final Collection<IServiceEndpointLocalDynamic> dynamicCollection = new LinkedHashSet<IServiceEndpointLocalDynamic>();
        dynamicCollection.addAll(this.soeRegistry.values());
        dynamicCollection.addAll(this.geometryRegistry.values());
        dynamicCollection.addAll(this.printRegistry.values());

        return Pair.of(Collections.unmodifiableCollection(this.featureSelectionRegistry.values()), Collections.unmodifiableCollection(dynamicCollection));
    }

    /**
     * A null user is only logged and ignored, while a null key or a blank service id throws from
     * Validate. The lookup confirms that the proxy holds this user's info for the current session
     * before the service id is removed.
     */
    @Override
    public void unregisterEndpointLocalUser(final AuthorizedUser user, final ServiceSignature key, final String serviceId) {
        if (user == null) {
            Logs.USER.debug(String.format("FAILED :: unregister user endpoint for specific user not possible :: user reference is null :: endpoint signature '%s' :: service ID '%s'", key, serviceId));
            return;
        }
        Validate.notNull(key);
        Validate.notBlank(serviceId);

        final Optional<IServiceEndpointLocalDynamic> registered = lookupEndpointLocalUser(user, key);
        if (registered.isPresent()) {
            final UserInfoDto dto = userInfoFor(user);
            unregisterUserEndpoint(dto, registered.get(), serviceId);
        }
    }

    /**
     * Only the web session id of the current session is used, taken from userInfoFor; the user
     * argument just has to be non-null. Removing entries while streaming values is permitted
     * because the user map is a ConcurrentHashMap, whose iterators are weakly consistent.
     */
    @Override
    public void unregisterEndpointsLocalUser(AuthorizedUser user) {
        if (user == null) {
            Logs.USER.debug("FAILED :: unregister user endpoints for specific user not possible :: user reference is null");
            return;
        }
        userRegistry.values().stream()
                    .forEach(endpoint -> unregisterUserEndpoints(endpoint, userInfoFor(user).getWebsessionId()));
    }

    /**
     * The scope's identifier is passed as the web session id that the user infos are matched
     * against.
     */
    @Override
    public void unregisterEndpointsLocalUser(final SessionScope scope) {
        if (scope == null) {
            Logs.USER.debug("FAILED :: unregister user endpoints for specific websession not possible :: websession reference is null");
            return;
        }
        userRegistry.values().stream()
                    .forEach(endpoint -> unregisterUserEndpoints(endpoint, scope.getIdentifier()));
    }

    /**
     * Collects five lines per project proxy (service id, signature, local and remote descriptions,
     * separator) into one info-level timed action, which try-with-resources closes after all
     * messages are added.
     */
    @Override
    public void logEndpointsLocalProjects() {
        try (TimedAction action = new TimedAction("Initialized Project-lifecycle Registry for project ID: " + this.projectId, Logs.CONFIG)) {
            action.setInfoLevel();
            for (Map.Entry<ServiceSignature, IServiceEndpointLocalDynamic> entry : this.projectRegistry.entrySet()) {
                action.addMessage(String.format("id: %s", entry.getValue().getRemote().getServiceId()));
                action.addMessage(String.format("endpoint signature: %s", entry.getKey().asString()));
                action.addMessage(String.format("endpoint local: %s", entry.getValue().toStringFormatted()));
                action.addMessage(String.format("endpoint remote: %s", entry.getValue().getRemote().toStringFormatted()));
                action.addMessage("***************************************************************************************************************************************");
            }
        }
    }

    /**
     * Removes the given service configuration of the user from the endpoint and drops the endpoint according to its
     * lifecycle.
     */
    private void unregisterUserEndpoint(UserInfoDto dto, final IServiceEndpointLocalDynamic endpoint, final String serviceId) {
        // Repeats the check made by lookupEndpointLocalUser, so a direct call with a user the
        // proxy doesn't know leaves it untouched.
        if (!endpoint.containsUserInfo(dto)) {
            return;
        }

        final Class<? extends IServiceEndpointLocalDynamic> epLocalClass = endpoint.getClass();
        // A proxy class without the lifecycle annotation, or with another lifecycle value, is
        // never changed or removed here.
        if (epLocalClass.isAnnotationPresent(EndpointLocalLifecycle.class)) {
            final EndpointLocalLifecycle lifecycle = epLocalClass.getAnnotation(EndpointLocalLifecycle.class);
            switch (lifecycle.value()) {
                case SESSION:
                {
                    // The whole proxy is dropped even if other users' infos remain on it, and
                    // serviceId plays no part. The key is rebuilt from name and type to match the
                    // two-part key used in registerUserEndpoint.
                    final ServiceSignature key = ServiceSignature.newInstance(endpoint.getServiceName(), endpoint.getServiceType().getName());
                    this.userRegistry.remove(key);
                    break;
                }
                // Removes only this service id from the user's info, drops the user info once it
                // holds no service ids, and drops the proxy once no user info is left. For
                // example, with ids A and B registered, unregistering A leaves B and the proxy;
                // unregistering B then removes the user and, if no other user is attached, the
                // proxy.
                case USER:
                {
                    final Optional<UserInfoDto> userInfo = endpoint.getUserInfo(dto);
                    // get() without a check relies on containsUserInfo having returned true for
                    // the same DTO at the top of this method.
                    final UserInfoDto infoDto = userInfo.get();
                    infoDto.removeServiceConfigurationInfo(new ServiceConfigInfoDto(serviceId));
                    if (infoDto.getServiceConfigurationInfosUnmodifiable().isEmpty()) {
                        endpoint.removeUserInfo(infoDto);
                        // lifecycle handling on endpoint
                        if (endpoint.getUserInfosUnmodifiable().isEmpty()) {
                            final ServiceSignature key = ServiceSignature.newInstance(endpoint.getServiceName(), endpoint.getServiceType().getName());
                            this.userRegistry.remove(key);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Session-wide removal: for USER proxies every user info of the given web session is removed,
     * and the proxy goes once none remain; SESSION proxies are removed outright. Proxies holding
     * no info for that session are skipped.
     */
    private void unregisterUserEndpoints(IServiceEndpointLocalDynamic endpoint, final String websessionId) {
        if (!endpoint.containsUserInfos(websessionId)) {
            return;
        }

        final Class<? extends IServiceEndpointLocalDynamic> epLocalClass = endpoint.getClass();
        if (epLocalClass.isAnnotationPresent(EndpointLocalLifecycle.class)) {
            final EndpointLocalLifecycle lifecycle = epLocalClass.getAnnotation(EndpointLocalLifecycle.class);
            switch (lifecycle.value()) {
                case USER:
                    endpoint.removeUserInfos(websessionId);
                    if (endpoint.getUserInfosUnmodifiable().isEmpty()) {
                        final ServiceSignature key = ServiceSignature.newInstance(endpoint.getServiceName(), endpoint.getServiceType().getName());
                        userRegistry.remove(key);
                    }
                    break;
                case SESSION:
                {
                    final ServiceSignature key = ServiceSignature.newInstance(endpoint.getServiceName(), endpoint.getServiceType().getName());
                    this.userRegistry.remove(key);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Builds the user info from the user and the current websession and its scope.
     */
    private static UserInfoDto userInfoFor(AuthorizedUser user) {
        // With no current web session both ids stay null, so the DTO holds only the user id.
        final WebSession websession = SubsessionManager.getCurrent();
        final String websessionId = websession != null ? websession.getIdentifier() : null;
        final String scopeId = websession != null ? websession.getScope().getIdentifier() : null;

        return new UserInfoDto(user.getIdentifier(), websessionId, scopeId);
    }

    /**
     * Multi-line dump of the project id and registry maps, meant for log output.
     */
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("projectId", this.projectId);
        builder.append("ENDPOINTS_STATIC_FEATURE_SELECTION_REG", this.featureSelectionRegistry);
        builder.append("ENDPOINTS_DYNAMIC_PROJECT_REG", this.projectRegistry);
        builder.append("ENDPOINTS_DYNAMIC_USER_REG", this.userRegistry);
        builder.append("ENDPOINTS_DYNAMIC_GEOMETRY_REG", this.geometryRegistry);
        builder.append("ENDPOINTS_DYNAMIC_SOE_REG", this.soeRegistry);
        return builder.toString();
    }
}
