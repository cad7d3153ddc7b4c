package com.tormerel.core.holder;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.io.Serializable;

public interface ResourceReference<T extends IdentifiableResource> extends Serializable {

  /**
   * Fetches the actual instance from cache.
   *
   * @return the resource
   */
  public T getResource();

  /**
   * @return the type of the referenced resource
   */
  public Class<T> getType();

  /**
   * True when the resource can be fetched and, if it is managed, its status is neither INVALID nor
   * UNAVAILABLE.
   */
  public boolean isAvailable();

  /**
   * Returns the key of the reference.
   *
   * @return the key
   */
  public Object getKey();

  /**
   * Return the timestamp when this reference was last touched (re-fetched, reloaded, ...).
   *
   * @return the timestamp
   */
  public long getTimestamp();

  /** Same as {@link #getResource()}. */
  public default T get() {
    return getResource();
  }

  /** Same as {@link #getResource()}. */
  public default T getInstance() {
    return getResource();
  }

  /** Same as {@link #getResource()}, for references to tables. */
  public default T getTable() {
    return getResource();
  }

  /** Same as {@link #getKey()}. */
  public default Object getIdentifier() {
    return getKey();
  }

  /**
   * @return the key of the reference as text
   */
  public default String getName() {
    return String.valueOf(getKey());
  }

  /** Same as {@link #getTimestamp()}. */
  public default long getLastModified() {
    return getTimestamp();
  }

  /**
   * Fetches the actual instance and fails when there is none.
   *
   * @return the resource, never null
   * @throws UncheckedException if the resource cannot be resolved
   */
  public default T resolve() {
    final T resource = getResource();
    if (resource == null) {
      throw new UncheckedException("The resource " + getKey() + " of type "
          + (getType() == null ? null : getType().getSimpleName()) + " cannot be resolved", null,
          LOG_ERROR_CODE.OUT_OF_DATE);
    }
    return resource;
  }
}
