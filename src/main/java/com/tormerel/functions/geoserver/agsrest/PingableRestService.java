/*
 * Adds an authentication level and a reachability check to a service whose connections and init
 * state come from ServiceConnectionHolder. ensureInitialized is overridden to run initialize at
 * most once at a time under a lock, and to skip it quietly instead of throwing when the stored
 * init error is not recoverable. ping picks endpoints from the host type of the current connection
 * and executes them until one answers. isAlive and isDisabled expose those two checks to callers.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.NamedService;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenRequirement;
import com.tormerel.functions.geoserver.agsrest.connection.RestConnection;
import com.tormerel.functions.geoserver.agsrest.operation.ItemInfoRequest;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.ServicePingRequest;
import com.tormerel.functions.geoserver.agsrest.operation.exception.TokenRequiredException;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.ArrayList;
import java.util.List;

public abstract class PingableRestService extends ServiceConnectionHolder
    implements NamedService<ServiceVariants.ServiceVariantF>, com.tormerel.functions.geoserver.agsrest.host.HostedService {

  /**
   * Starts as ASSUMED_TO_BE_PUBLIC in the constructor and only changes through
   * setAuthenticationLevel, so isTokenRequired reflects that assumption until a caller sets a
   * level.
   */
  private TokenRequirement authenticationLevel;

  public PingableRestService(RestConnection<?> connection) {
    super(connection);

    this.authenticationLevel = TokenRequirement.ASSUMED_TO_BE_PUBLIC;
  }

  public void setAuthenticationLevel(
      TokenRequirement authenticationLevel) {
    this.authenticationLevel = authenticationLevel;
  }

  public TokenRequirement getAuthenticationLevel() {
    return this.authenticationLevel;
  }

  /**
   * Answers from the stored level alone, not from whether credentials are present.
   */
  @Override
  public boolean isTokenRequired() {
    return this.authenticationLevel.getTokenRequired();
  }

  /**
   * Double-checked pattern: the unlocked check avoids taking the monitor once the service is
   * available, and the second check inside synchronized (this) keeps two threads from both calling
   * initialize. Unlike the inherited version, an unrecoverable init error makes this return
   * without initializing and without throwing, and the stored init error is not cleared first.
   */
  @Override
  public void ensureInitialized() {
    boolean stateInitialized = checkInitializeState();

    if (stateInitialized) {
      synchronized (this) {
        stateInitialized = checkInitializeState();
        if (stateInitialized) {
          initialize();
        }
      }
    }
  }

  /**
   * True only when the service is not yet available and its init error is absent or recoverable;
   * false for an available service and for one that failed for good.
   */
  private boolean checkInitializeState() {
    if (this.getServiceStatus().isAvailable()) {
      return false;
    }

    return this.isRecoverable();
  }

  /**
   * Runs the ping operations in order and returns true on the first one that executes without
   * throwing. Each failure is collected, and other exceptions are also passed to
   * ErrorUtil.handleThrowable. When every attempt fails, the failure is logged at DEBUG with the
   * first exception, and the method returns false.
   */
  public final boolean ping() {
    List<Exception> exceptions = new ArrayList<>();

    for (RestOperation<?> operation : this.getPingOperations()) {
      try {
        operation.execute();

        return true;
      } catch (UncheckedException uerr) {
        exceptions.add(uerr);

        // A token failure ends the loop, so no further endpoint is tried after it.
        if (uerr.getCause() instanceof TokenRequiredException) {
          break;
        }
      } catch (Exception x) {
        exceptions.add(x);
        ErrorUtil.handleThrowable(x);
      }
    }
    // getPingOperations always yields exactly one operation, so after a failed ping the list here
    // holds one exception.
    if (exceptions.size() == 1) {
      ThrowableUtil.logAt(Logs.GEOSERVER,
          "failed to ping the service (" + this.getSourceInfo() + ")",
          exceptions.get(0), ELogLevel.DEBUG);
    } else {
      ThrowableUtil.logAt(Logs.GEOSERVER,
          "failed to ping the service with (" + exceptions.size()
              + ") different endpoints (" + this.getSourceInfo() + ")",
          exceptions.get(0), ELogLevel.DEBUG);
    }

    return false;
  }

  /**
   * ServicePingRequest is used only when source info and its host exist and the host is
   * ARCGIS_ONLINE. Every other case, including a null source info or host, falls back to
   * ItemInfoRequest; the && order keeps requireHost from running on a null source info.
   */
  private List<RestOperation<?>> getPingOperations() {
    List<RestOperation<?>> operations = new ArrayList<>();

    if (this.getSourceInfo() != null && requireHost() != null
        && this.getHostType() == ArcGisHostType.ARCGIS_ONLINE) {
      operations.add(new ServicePingRequest(this));
    } else {
      operations.add(new ItemInfoRequest(this));
    }

    return operations;
  }

  @Override
  public boolean isAlive() {
    return this.ping();
  }

  @Override
  public String getReferenceId() {
    return this.getIdentifier();
  }

  /**
   * A service whose init failed for good (not recoverable) is disabled.
   */
  @Override
  public boolean isDisabled() {
    return !this.isRecoverable();
  }

  /**
   * The name of the service on its server, as {@link #getLabel()}.
   */
  public String getName() {
    return getLabel();
  }
}
