/*
 * Releases cached GIS service connections whose owner no longer matches the user that the host
 * currently resolves to. cleanConnections takes every GisService handle from the injected
 * ResourceManager and checks each one separately. Only host-bound services with credentials
 * registered for their host are considered. Such a handle is released when its identifier is
 * prefixed by the registered username but the resolved user for the host differs.
 */
package com.tormerel.functions.geoserver.agsrest.lifecycle;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.holder.ResourceHandle;
import com.tormerel.core.holder.ResourceManager;
import com.tormerel.core.security.credentials.CredentialsRequired;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.GenericAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.UserRegistry;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support.UserResolver;
import com.tormerel.functions.geoserver.agsrest.host.HostBound;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.Optional;

class ConnectionCleaner {

    private ConnectionCleaner() {
        // only static
    }

    static void cleanConnections(final UserRegistry<?, ?, ?> userRegistry) {
        final ResourceManager resourceManager = InjectorHolder.getInjector().getInstance(ResourceManager.class);
        final ResourceHandle<GisService>[] serviceHandles = resourceManager.getHandles(GisService.class);

        for (final ResourceHandle<GisService> handle : serviceHandles) {
            cleanConnection(userRegistry, handle);
        }
    }

    private static void cleanConnection(final UserRegistry<?, ?, ?> userRegistry, final ResourceHandle<GisService> handle) {
        // Catching here means one failing handle does not stop the loop over the remaining
        // handles; the error goes to ErrorUtil instead.
        try {
            if (isRestService(handle) && hasConnection(userRegistry, handle)) {
                // isRestService runs first, so a null resource never reaches getServiceHandle. The
                // lookup then runs a second time, and get() is reached only after hasConnection
                // found a value.
                releaseIfMismatched(findConnection(userRegistry, handle).get(), handle);
            }
        } catch (UncheckedException e) {
            ErrorUtil.handleThrowable(e);
        }
    }

    private static boolean hasConnection(UserRegistry<?, ?, ?> userRegistry, ResourceHandle<GisService> handle) {
        return findConnection(userRegistry, handle).isPresent();
    }

    /**
     * The type parameters capture the registry's wildcards so findByHost can return its credential
     * type. A service with no host throws the wrapped error rather than giving an empty result.
     */
    private static <C extends BaseCredentials, A extends TokenHolderAuthority<C>, S extends GenericAuthority<C>>
    Optional<C> findConnection(UserRegistry<C, A, S> userRegistry, ResourceHandle<GisService> handle) {
        return userRegistry.findByHost(handle.getResource().getServiceHandle().findHost().orElseThrow(() ->
                ThrowableUtil.wrap("FAILED :: get rest host for service connection (" + handle.getResource().getServiceHandle() + ")",
                        (Throwable) null)));
    }

    private static void releaseIfMismatched(final BaseCredentials basicCredentials, final ResourceHandle<GisService> handle) {
        // Example: identifier "alice@gis1" with registered user "alice" and resolved user "bob" is
        // released, while resolved user "ALICE" keeps it.
        if (isOwnedBy(basicCredentials, handle)) {
            if (!isSameUser(basicCredentials, handle)) {
                handle.release();
            }
        }
    }

    private static boolean isOwnedBy(final BaseCredentials basicCredentials, final ResourceHandle<GisService> handle) {
        // This prefix test is case-sensitive and includes the "@": "alice@gis1" matches username
        // "alice" but not "Alice" or "ali".
        return handle.getResource().getServiceHandle().getIdentifier().startsWith(basicCredentials.getUsername() + "@");
    }

    private static boolean isSameUser(final BaseCredentials basicCredentials, final ResourceHandle<GisService> handle) {
        final ServiceHandle serviceHandle = handle.getResource().getServiceHandle();
        if (serviceHandle instanceof HostBound) {
            final UserResolver userResolver = InjectorHolder.getInjector().getInstance(UserResolver.class);
            final RestHost host = ((HostBound) serviceHandle).requireHost();

            // If the resolver cannot map the host, the result is false, so that connection is
            // released; usernames are compared ignoring case.
            return userResolver.resolve(host)
                    .map(CredentialsRequired::getCredentials)
                    .map(credentials -> credentials.getUsername().equalsIgnoreCase(basicCredentials.getUsername()))
                    .orElseGet(() -> false);
        }

        // A handle that is not HostBound counts as a different user, but cleanConnection only gets
        // here for HostBound handles.
        return false;
    }

    private static boolean isRestService(ResourceHandle<GisService> handle) {
        return handle.getResource() != null &&
                handle.getResource().getServiceHandle() instanceof HostBound;
    }

}
