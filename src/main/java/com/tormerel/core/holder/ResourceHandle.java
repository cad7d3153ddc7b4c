package com.tormerel.core.holder;

import com.tormerel.core.authorization.info.UserGroupRights;

import com.tormerel.core.authorization.info.UserGroupRights;

import com.tormerel.core.authorization.info.UserGroupRights;

import java.util.function.Supplier;

/**
 * A handle is responsible for an instance's control flow: it provides 'lazy' loading.
 *
 * @param <T> resource type
 */
public interface ResourceHandle<T extends IdentifiableResource> extends ResourceReference<T> {

  public default boolean isUnavailable() {
    return !isAvailable();
  }

  /**
   * Calls the supplier only when the resource is unavailable, so an invalid managed resource is
   * replaced too. A null from the supplier releases the reference.
   */
  public default ResourceHandle<T> getOrLoad(Supplier<T> supplier) {
    if (!isAvailable()) {
      T resource = supplier.get();
      load(resource);
    }
    return this;
  }

  public void load(T resource);

  public void release();

	/** Same as {@link #getKey()}. */
	default Object key() {
		return getKey();
	}

	/** Loads the resource from the supplier unless one is available (see {@link #getOrLoad(Supplier)}). */
	default void setSupplier(Supplier<T> supplier) {
		getOrLoad(supplier);
	}

	/** Same as {@link #getResource()}: the held user info cache. */
	default T getUserInfoCache() {
		return getResource();
	}
}
