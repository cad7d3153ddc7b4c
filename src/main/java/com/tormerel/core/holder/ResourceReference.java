package com.tormerel.core.holder;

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
}
