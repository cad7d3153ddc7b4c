package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.core.project.instance.CurrentProject;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.version.VersionProvider;
import com.tormerel.core.util.version.AgsVersion;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.connection.RestConnection;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Keeps one connection per project key plus the init state and errors of a service.
 */
public abstract class ServiceConnectionHolder
    implements LayerSource {

  private Map<String, RestConnection<?>> connections;
  private ServiceStatus state;
  private UncheckedException initError;
  private UncheckedException secondaryError;
  private final ConfigParameterReferences config;
  private AgsVersion version;

  public ServiceConnectionHolder(RestConnection<?> connection) {
    this.connections = new HashMap<>();
    this.resetState();
    this.config = new ConfigParameterReferences();
    // Stored under the project active at construction; getSourceInfo falls back to an arbitrary
    // first entry when the current project has none.
    this.connections.put(getProjectKey(), connection);

    this.initError = null;
  }

  @Override
  public RestHost requireHost() {
    return getSourceInfo().requireHost();
  }


  @Override
  public String getHostUrl() {
    return getSourceInfo().getHostUrl();
  }

  /**
   * Key order: current project id, then group project identifier, then "__PROJECTLESS__".
   */
  private static String getProjectKey() {
    return CurrentProject.current().map(c -> String.valueOf(c.getId()))
        .orElseGet(() -> getGroupProjectId().orElseGet(() -> "__PROJECTLESS__"));
  }

  private static Optional<String> getGroupProjectId() {
    if (GroupProjectSession.isGroupProjectActive()) {
      return Optional.of(GroupProjectSession.requireGroupProject().getIdentifier());
    }
    return Optional.empty();
  }

  private void resetState() {
    this.state = ServiceStatus.NOT_INITIALIZED;
  }

  protected void markAvailable() {
    this.state = ServiceStatus.AVAILABLE;
  }

  protected void markNotAlive() {
    this.state = ServiceStatus.NOT_ALIVE;
  }

  protected abstract void initialize();

  public AgsVersion getVersion() {
    return version;
  }

  public void updateVersion(AuthRestOperation<?> operation) {
    if (!(operation instanceof VersionProvider)) {
      return;
    }
    // A void version string is logged and the version is cleared without parsing.
    final String versionString = ((VersionProvider) operation).getVersionString();
    if (Objects.isVoid(versionString)) {
      ThrowableUtil.logAt(Logs.GEOSERVER,
          "failed to get version for the service " + this.toString(), null, ELogLevel.INFO);
      this.version = null;
      return;
    }
    this.version = AgsVersion.parse(versionString);
    applyVersion(this.version);
  }

  private void applyVersion(AgsVersion version) {
    this.getSourceInfo().requireHost().setVersion(version);
  }

  protected abstract List<CapabilityInfo> getEndpoints();


  @Override
  public com.tormerel.functions.geoserver.agsrest.service2.RestService<?> getSourceInfo() {
    // The map is never emptied here, so the first-connection fallback always finds one.
    // The connections kept are REST services (AbstractRestService), hence the cast.
    return (com.tormerel.functions.geoserver.agsrest.service2.RestService<?>) this.findConnection(getProjectKey()).orElseGet(this::getFirstConnection);
  }

  private RestConnection<?> getFirstConnection() {
    return this.connections.values().iterator().next();
  }

  public Optional<RestConnection<?>> findConnection(String projectKey) {
    return Optional.ofNullable(this.connections.get(projectKey));
  }

  public void putConnection(RestConnection<?> serviceProperties) {
    this.connections.put(getProjectKey(), serviceProperties);
  }

  /**
   * Skips when available; otherwise reinitializes unless the stored init error is not recoverable,
   * in which case that error is thrown.
   */
  @Override
  public void ensureInitialized() {
    if (this.getServiceStatus().isAvailable()) {
      return;
    }
    initializeOrThrow();
  }

  private void initializeOrThrow() {
    if (this.isRecoverable()) {
      this.initError = null;
      this.initialize();
    } else {
      throw this.initError;
    }
  }

  protected boolean isRecoverable() {
    return this.getInitError() == null || this.getInitError().isRecoverable();
  }

  @Override
  public void reload() {
    this.resetState();
    this.initialize();
  }

  @Override
  public boolean isUsable() {
    return true;
  }

  @Override
  public UncheckedException getFallbackError() {
    return this.secondaryError;
  }


  /**
   * The state of the service (available, not alive, ...), as every service reports it.
   */
  @Override
  public ServiceStatus getConnectionStatus() {
    return getServiceStatus();
  }

  public ServiceStatus getServiceStatus() {
    return this.state;
  }

  @Override
  public ConfigParameterReferences getConfig() {
    return this.config;
  }

  @Override
  public UncheckedException getInitError() {
    return this.initError;
  }

  /**
   * The stored init error, or a new error naming the host when the service failed without one.
   */
  @Override
  public UncheckedException createLoadError() {
    if (this.initError != null) {
      return this.initError;
    }
    return ThrowableUtil.wrap("failed to load the service on host (" + getHostUrl() + ")", null);
  }

  /**
   * The state as a resource status, as the OGC services report theirs: available is initialized,
   * none yet or not initialized is initializing, not alive is unavailable, any other is invalid.
   */
  @Override
  public Resource_Status getStatus() {
    return this.state == ServiceStatus.AVAILABLE ? Resource_Status.INITIALIZED
        : this.state == null || this.state == ServiceStatus.NOT_INITIALIZED ? Resource_Status.INITIALIZING
        : this.state == ServiceStatus.NOT_ALIVE ? Resource_Status.UNAVAILABLE : Resource_Status.INVALID;
  }

  /**
   * Why the last load failed (null while the service is loaded): the init error, as other services
   * report their load error; the fallback error is a secondary one.
   */
  @Override
  public UncheckedException getError() {
    return this.initError;
  }

  public void setInitError(UncheckedException initError) {
    this.initError = initError;
  }

  public void setSecondaryError(UncheckedException secondaryError) {
    this.secondaryError = secondaryError;
  }

  /**
   * Returns the first non-null endpoint of the given type, or null if none matches.
   */
  public CapabilityInfo getCapability(CapabilityType type) {
    List<CapabilityInfo> endpoints = this.getEndpoints();

    for (CapabilityInfo capInfo : endpoints) {
      if (capInfo == null) {
        continue;
      }
      if (capInfo.getType() == type) {
        return capInfo;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("connections", this.connections);
    builder.append("state", this.state);
    builder.append("initError", this.initError);
    builder.append("config", this.config);
    return builder.toString();
  }

  @Override
  public ServiceHandle getServiceHandle() {
    return this.getSourceInfo();
  }

  /**
   * The label of the service: the name of the service on its server.
   */
  public String getLabel() {
    return getServiceHandle().getServiceName();
  }

  /**
   * Takes the server version from the given version text, as {@link #updateVersion(AuthRestOperation)}
   * does from an operation's answer.
   */
  public void updateVersion(String versionString) {
    if (Objects.isVoid(versionString)) {
      ThrowableUtil.logAt(Logs.GEOSERVER,
          "failed to get version for the service " + this.toString(), null, ELogLevel.INFO);
    }
    this.version = AgsVersion.fromString(versionString);
    applyVersion(this.version);
  }
}
