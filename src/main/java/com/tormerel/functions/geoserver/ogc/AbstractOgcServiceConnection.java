/*
 * Wraps one negotiated OGC service and holds the state that initializing it produces: the parsed
 * capabilities element, the supported spatial references, an availability status, an init error
 * and the authentication to use. parseCapabilities drives initialization. It accepts a response
 * only if its root element name matches the config class, builds the capabilities through
 * ServiceInitializer, stores them and then calls the subclass's initializeService. During that
 * call, capability entries register their spatial references through addSpatialReference.
 * getStatus translates the availability into a resource status. reload clears the negotiation's
 * cache and renegotiates it while holding a lock on the shared negotiation object.
 */
package com.tormerel.functions.geoserver.ogc;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.comm.util.Reflect;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.security.credentials.CredentialsProvider;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.auth.AuthScheme;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.auth.AuthenticationAware;
import com.tormerel.core.util.net.auth.BasicAuthentication;
import com.tormerel.core.util.net.auth.DigestAuthentication;
import com.tormerel.core.util.net.headers.DefaultHeaderSet;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.agsrest.host.TokenRequirement;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.capabilities.CapabilitiesResponse;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcServerException;
import com.tormerel.functions.geoserver.ogc.config.ElementConfig;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.ogc.config.ServiceConfig;
import com.tormerel.functions.geoserver.ogc.config.ServiceInitializer;
import com.tormerel.functions.geoserver.ogc.negotiation.OgcVersionException;
import com.tormerel.functions.geoserver.wfs.AbstractWfsService;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class AbstractOgcServiceConnection<C extends OGCConfigElement, T extends ServiceVariants.ServiceVariantBase> implements CredentialsProvider, AuthenticationAware, TokenRequirement,
LayerQueryable<T>, ServiceConfig<C> {

	private final NegotiatedService<T> mapServiceConn;
	private final HeaderSet httpHeaders;
	private final ConfigParameterReferences config;

	/**
	 * Insertion-ordered set: references are kept in the order they were registered and duplicates
	 * by equals are dropped, so findSpatialReference and getSpatialReferenceList both follow
	 * registration order.
	 */
	private Set<EpsgSpatialReference> spatialReferences = new LinkedHashSet<>();

	// state, not config:

	private UncheckedException initError;
	/**
	 * Null until setError or parseCapabilities first sets it; getStatus reports null as
	 * INITIALIZING.
	 */
	private ServiceStatus availability;
	/**
	 * Null until a parseCapabilities call succeeds, so getElement returns null before then and
	 * after failures.
	 */
	private C capabilities;
	/**
	 * set when the service requires a token
	 */
	private boolean tokenRequired;

	private Optional<Credentials> credentials;
	/**
	 * Empty until setAuthenticationHeader picks a scheme; it stays empty even then if there are no
	 * credentials.
	 */
	private Optional<Authentication> authentication;

	protected boolean enabled = false;

	public AbstractOgcServiceConnection(final NegotiatedService<T> mapServiceConn) {
		this.mapServiceConn = mapServiceConn;
		this.config = new ConfigParameterReferences();
		this.authentication = Optional.empty();

		// The headers are taken once from the wrapped service and the same set is reused by every
		// request of this connection.
		httpHeaders = createHeaders(mapServiceConn);
		credentials = mapServiceConn.optCredentials();
	}

	@Override
	public Optional<Credentials> optCredentials() {
		return credentials;
	}

	@Override
	public Optional<Authentication> getAuthenticationIfApplicable() {
		return authentication;
	}

	@SuppressWarnings("unchecked")
	private HeaderSet createHeaders(final NegotiatedService<T> mapServiceConn) {
		// Only an OGC operation or a WFS service supplies its own header set; any other service
		// gets a fresh DefaultHeaderSet.
		if (mapServiceConn.getService() instanceof AbstractOgcOperation<?>) {
			return ((AbstractOgcOperation<?>) mapServiceConn.getService()).getHeaders();
		}
		else if (mapServiceConn.getService() instanceof AbstractWfsService) {
			return ((AbstractWfsService) mapServiceConn.getService()).getHeaders();
		}
		else {
			return new DefaultHeaderSet();
		}
	}

	public abstract VersionNumberMisc getVersionInfo();

	/**
	 * The OGC version the service was negotiated with, as {@link #getVersionInfo()}.
	 */
	public VersionNumberMisc getServiceVersion() {
		return getVersionInfo();
	}

	/**
	 * Beschreibung mit Parameternamen
	 *
	 * @return parameter description for ogc service connection
	 */
	public abstract IParameterDescription<?> getParameterDescription();

	public abstract ServiceType getProtocol();

	protected abstract ElementConfig<C> getConfigReader();

	protected abstract void initializeService(TimedAction initialization);

	/**
	 * The negotiation (with the configured service and its settings) this connection belongs to,
	 * as {@link #getMapServiceConn()}.
	 */
	public NegotiatedService<T> getDefinition() {
		return getMapServiceConn();
	}

	/**
	 * The negotiation this connection belongs to, as {@link #getMapServiceConn()}.
	 */
	public NegotiatedService<T> getContext() {
		return getMapServiceConn();
	}

	/**
	 * The HTTP headers the requests of the connection carry, as {@link #getConnector()}.
	 */
	public HeaderSet getConnectionSettings() {
		return getConnector();
	}

	/**
	 * The protocol (service type) the connection requests, as {@link #getProtocol()}.
	 */
	public ServiceType getRequestType() {
		return getProtocol();
	}

	public NegotiatedService<T> getMapServiceConn() {
		return mapServiceConn;
	}

	@Override
	public String getIdentifier() {
		return mapServiceConn.getIdentifier();
	}

	@Override
	public final ConfigParameterReferences getConfig() {
		return config;
	}

	@Override
	public final ServiceStatus getConnectionStatus() {
		return availability;
	}

	@Override
	public final UncheckedException getInitError() {
		return initError;
	}

	@Override
	public UncheckedException createLoadError() {
		if (initError != null) {
			return initError;
		}
		return ThrowableUtil.wrap("OGC service (" + getIdentifier() + ") could not be loaded", null);
	}

	@Override
	public UncheckedException getFallbackError() {
		return null;
	}

	/**
	 * Why the service could not be loaded: its initialization error (null while it is loaded).
	 */
	@Override
	public UncheckedException getError() {
		return getInitError();
	}

	@Override
	public final Resource_Status getStatus() {
		if (getConnectionStatus() == null) {
			return Resource_Status.INITIALIZING;
		}
		else {
			switch (getConnectionStatus()) {
				case AVAILABLE:
					return Resource_Status.INITIALIZED;
				case NOT_INITIALIZED:
					return Resource_Status.INITIALIZING;
				case NOT_ALIVE:
					return Resource_Status.UNAVAILABLE;
				// Every other status, such as the NOT_VALID that a failed parseCapabilities sets,
				// maps to INVALID.
				default:
					return Resource_Status.INVALID;
			}
		}
	}

	@Override
	public void ensureInitialized() {
		// no op
	}

	/** may return NULL for errors */
	@Override
	public final C getElement() {
		return capabilities;
	}

	/**
	 * Tries to contact and initialize the Service.
	 */
	@Override
	public final void reload() {
		final NegotiatedService<T> mapServiceConn = getMapServiceConn();
		// Locking the negotiation object shared by its connections makes reloads through any of
		// them run one at a time; the cache is emptied before the fallback negotiation starts.
		synchronized (mapServiceConn) {
			mapServiceConn.getCachedEntry().clear();
			mapServiceConn.negotiateVersionFallback();
		}
	}

	@Override
	public boolean isUsable() {
		return true;
	}

	@Override
	public HeaderSet getConnector() {
		return httpHeaders;
	}

	/**
	 * Sets the initialization error and logs it.
	 */
	public final void setError(final UncheckedException initError) {
		// A null argument only resets the status to NOT_INITIALIZED; any earlier initError stays
		// in place and is still returned by getInitError and createLoadError.
		if (initError == null) {
			this.setAvailability(ServiceStatus.NOT_INITIALIZED);
		}
		else {
			// The cause is wrapped, logged at once and the service marked NOT_ALIVE, which
			// getStatus reports as UNAVAILABLE.
			this.initError = ThrowableUtil.wrap("OGC service not negotiable", initError);
			this.initError.log();
			this.setAvailability(ServiceStatus.NOT_ALIVE);
		}
	}

	/**
	 * Adds the spatial reference to the set of supported spatial references.
	 */
	public final void addSpatialReference(final EpsgSpatialReference supportedSpatialReference) {
		spatialReferences.add(supportedSpatialReference);
	}

	public final EpsgSpatialReference findSpatialReference(final int spatialReferenceEpsgCode) {
		// Linear scan that returns the first registered reference compatible with the code; null
		// when none is.
		for (final EpsgSpatialReference spatialReference : spatialReferences) {
			if (SpatialReferenceCompatibilityUtil.isCompatibleByEpsg(spatialReferenceEpsgCode, spatialReference.getEPSGCode())) {
				return spatialReference;
			}
		}
		return null;
	}

	public final Set<EpsgSpatialReference> getSpatialReferences() {
		// Returns the live set, not a copy, so callers see later registrations and any change they
		// make alters this connection's references.
		return this.spatialReferences;
	}

	public void parseCapabilities(final CapabilitiesResponse capabilitiesResponse, final TimedAction initialization) {
		final Class<C> configClass = getConfigReader().getElementClass();
		final String configRootElementName = Reflect.getRootElementName(configClass);
		initialization.addIndentedMessage(String.format("SERVICE INIT :: root name: %s", configRootElementName));

		C config = null;
		// A root element name that differs from the config class's root element leaves config null
		// and leads straight to the failure branch.
		if (capabilitiesResponse.getRootName().equals(configRootElementName)) {
			config = ServiceInitializer.initialize(getConfigReader(), configClass, getProtocol(), capabilitiesResponse, initialization);
		}

		if (config != null) {
			// Capabilities are stored before initializeService runs so the subclass can read them
			// through getElement.
			this.capabilities = config;
			initialization.addIndentedMessage("SERVICE INIT :: parsing capabilities...");

			initializeService(initialization);

			// The codes registered during initialization are logged in sorted order; for example,
			// references registered as 31256 then 4326 are logged as [4326, 31256].
			final List<Integer> epsgCodes = new ArrayList<>(spatialReferences.size());
			for (final EpsgSpatialReference e : spatialReferences) {
				epsgCodes.add(e.getEPSGCode());
			}
			Collections.sort(epsgCodes);
			initialization.addMessage(String.format("SERVICE INIT :: EPSG codes found: %s", epsgCodes));

			initialization.addMessage("SERVICE INIT :: OK");
			setAvailability(ServiceStatus.AVAILABLE);
		}
		else {
			initialization.addIndentedMessage("SERVICE INIT :: FAILED :: no valid XML available :: handling error...");
			// On failure the status becomes NOT_VALID before throwing: either the server's own
			// exception from the response, or a wrapped message naming the root node that was
			// received.
			setAvailability(ServiceStatus.NOT_VALID);
			if (capabilitiesResponse.isServiceException()) {
				initialization.addIndentedMessage("SERVICE INIT :: FAILED :: exception found in response.");
				throw capabilitiesResponse.getServiceException();
			}
			else {
				final String rootName = capabilitiesResponse.getRootName();
				final String message = String.format("SERVICE INIT :: FAILED :: NO exception found in response :: service delived root node: %s", rootName);
				initialization.addIndentedMessage(message);
				throw ThrowableUtil.wrap(message, (Throwable) null);
			}
		}
	}

	public final void setAuthenticationHeader(final String authenticationHeader) {
		// The first space-separated word of the challenge picks the scheme: for "Digest realm=x"
		// it is DIGEST, which also hands the whole header to DigestAuthentication, while "Basic
		// realm=x" gives BASIC. Without credentials the authentication stays empty, and an
		// unrecognised scheme raises an AssertionError.
		final String[] parts = authenticationHeader.split(" ");
		String keyword = "";
		if (ArrayUtils.isNotEmpty(parts)) {
			keyword = parts[0];
		}
		final AuthScheme scheme = AuthScheme.fromLabel(keyword);
		switch (scheme) {
			case BASIC:
				authentication = credentials.map(BasicAuthentication::new);
				break;
			case DIGEST:
				authentication = credentials.map(c -> new DigestAuthentication(c, authenticationHeader));
				break;
			default:
				throw new AssertionError("unknown authentication header value: " + authenticationHeader);
		}
	}

	public final void setAuthScheme(final AuthScheme scheme) {
		// Only TOKEN is accepted, and once set tokenRequired is never reset here; any other scheme
		// raises an AssertionError.
		if (scheme == AuthScheme.TOKEN) {
			tokenRequired = true;
		}
		else {
			throw new AssertionError("unsupported authentication type: " + scheme);
		}
	}

	@Override
	public boolean isTokenRequired() {
		return tokenRequired;
	}

	public boolean hasServiceException(final AUrlResponse response) {
		// A response that is not DOM-based throws instead of returning false, since its body
		// cannot be checked for an exception element.
		if (!(response instanceof DomResponse)) {
			final String message = String.format("No DOM response to the %s request: %s", getProtocol().name(), response.getClass());
			throw ThrowableUtil.wrap(message, (Throwable) null);
		}

		final CapabilitiesResponse doc = new CapabilitiesResponse((DomResponse) response, getIdentifier());
		final OgcServerException ex = doc.getServiceException();
		if (ex != null) {
			// A server exception is logged as a warning and reported as true rather than thrown.
			ThrowableUtil.logWarn(Logs.GEOSERVER, "OGC service request failed :: ", ex);
			return true;
		}
		return false;
	}

	protected VersionNumberMisc getServerVersion() {
		// The version is taken from the init error only when that error is an OgcVersionException
		// carrying one; every other case yields UNKNOWN.
		if ((initError instanceof OgcVersionException)) {
			final VersionNumberMisc errorVersion = ((OgcVersionException) initError).getVersion();
			if (errorVersion != null) {
				return errorVersion;
			}
		}
		return VersionNumberMisc.UNKNOWN;
	}

	protected final Set<EpsgSpatialReference> getSpatialReferenceSet() {
		return spatialReferences;
	}

	public List<ISpatialReference> getSpatialReferenceList() {
		// Copies the set into a new list in registration order, so changes to the list do not
		// affect the set.
		return spatialReferences.stream().collect(Collectors.toList());
	}

	private void setAvailability(final ServiceStatus availability) {
		this.availability = availability;
	}

	@Override
	public int hashCode() {
		final HashCodeBuilder builder = new HashCodeBuilder(17, 37);
		// Hash and equality rest only on the wrapped negotiation, so two connections of the same
		// negotiation and class are equal whatever their status, capabilities or credentials.
		builder.append(mapServiceConn);
		return builder.toHashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		final AbstractOgcServiceConnection<?, ?> ogcServConn = (AbstractOgcServiceConnection<?, ?>) obj;
		final EqualsBuilder builder = new EqualsBuilder();
		builder.append(mapServiceConn, ogcServConn.mapServiceConn);

		return builder.isEquals();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("mapServiceConn", mapServiceConn);
		builder.append("spatialReferences", spatialReferences);
		builder.append("initializationError", initError);
		builder.append("availability", availability);
		builder.append("credentials", credentials);
		builder.append("authentication", authentication);
		builder.append("httpHeaderRequestProperties", httpHeaders);
		return builder.toString();
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public ServiceHandle getServiceHandle() {
		return getMapServiceConn();
	}
}
