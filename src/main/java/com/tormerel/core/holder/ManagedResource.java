package com.tormerel.core.holder;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.util.UncheckedException;

/**
 * API for project resources.
 *
 */
public interface ManagedResource extends IdentifiableResource {

  /**
   * @return the status of the instance
   */
  Resource_Status getStatus();

  /**
   * Initialize / reinitialize on demand
   */
  void ensureInitialized();

  /**
   * Reload the instance
   */
  void reload();

  /**
   * @return true if the resource can be used, false otherwise
   */
  boolean isUsable();

  /**
   * Creates an exception from the reason why this resource could not be loaded
   * @return initialization exception
   */
  UncheckedException createLoadError();

  /**
   * @return reason why this resource is currently invalid
   */
  UncheckedException getFallbackError();

	/** Same as {@link #getFallbackError()}. */
	default UncheckedException getLastError() {
		return getFallbackError();
	}

	/** Same as {@link #getFallbackError()}. */
	default UncheckedException getError() {
		return getFallbackError();
	}

	/** Same as {@link #getFallbackError()}: why the resource failed. */
	default UncheckedException getFailure() {
		return getFallbackError();
	}
}
