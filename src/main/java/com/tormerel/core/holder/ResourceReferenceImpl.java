/*
 * Names a resource by key and type, and reads, stores and releases it through the injected
 * ResourceManager. It carries a timestamp and a note of where it last stored. Each store,
 * including a release with null, re-stamps the reference after the manager has recorded it, so the
 * manager's freshness check rejects reads through any other reference for the same key that was
 * stamped earlier. Equality and hash depend only on type and key.
 */
package com.tormerel.core.holder;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.thread.StackTraceUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;

public class ResourceReferenceImpl<T extends IdentifiableResource> implements ResourceHandle<T> {

  private static final long serialVersionUID = 4606304638932355809L;

  @Inject
  private ResourceManager manager;

  private final Object key;
  private final Class<T> type;
  /**
   * Set to the creation time by the constructor and to the current time after every load.
   */
  private long timestamp = -1;
  private String note = "";

  protected ResourceReferenceImpl(final Object key, Class<T> type) {
    // Members are injected first so that manager is set before use; touch then stamps the creation
    // time.
    InjectorHolder.getInjector().injectMembers(this);
    this.key = key;
    this.type = type;
    touch();
  }

  @Override
  public T getResource() {
    return manager.get(this);
  }

  @Override
  public void load(T resource) {
    // The manager records this object before touch runs; because the table holds this same object,
    // the new timestamp is what later freshness checks compare against.
    manager.store(this, resource);
    touch();
    // Records the caller's location as the note, both in the manager's table entry and on this
    // object.
    updateNote(StackTraceUtil.getCallerLocation(1));
  }

  @Override
  public Object getKey() {
    return key;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  private void touch() {
    timestamp = System.currentTimeMillis();
  }

  void setNote(final String msg) {
    note = msg;
  }

  private void updateNote(final String msg) {
    manager.setNote(msg, this);
    note = msg;
  }

  protected String getNote() {
    return note;
  }

  @Override
  public Class<T> getType() {
    return type;
  }

  @Override
  public void release() {
    load(null);
  }

  @Override
  public boolean isAvailable() {
    T resource = null;
    try {
      resource = getResource();
    } catch (Exception ex) {
      ThrowableUtil.wrapWithCode("Reference not valid", ex, LOG_ERROR_CODE.FAILOVER).log();
    }
    if (resource == null) {
      return false;
    }
    if (!(resource instanceof ManagedResource)) {
      return true;
    }
    var status = ((ManagedResource) resource).getStatus();
    // Only managed resources can be unavailable by status: INVALID or UNAVAILABLE yields false,
    // and any other status, null included, yields true.
    return !Resource_Status.INVALID.equals(status) && !Resource_Status.UNAVAILABLE.equals(status);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Hashes the class name, consistent with equals comparing only type and key.
    result = prime * result + (type == null ? 0 : type.getName().hashCode());
    result = prime * result + ((key == null) ? 0 : key.hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    // Requires the exact same runtime class, so an instance of a subclass never equals an instance
    // of this class.
    if ((obj == null) || (getClass() != obj.getClass())) {
      return false;
    }
    return equalsType((ResourceReferenceImpl<?>) obj);
  }

  private boolean equalsType(final ResourceReferenceImpl<?> other) {
    if (type == null) {
      if (other.type != null) {
        return false;
      }
    } else if (!type.equals(other.type)) {
      return false;
    }
    return equalsKey(other);
  }

  private boolean equalsKey(final ResourceReferenceImpl<?> other) {
    if (key == null) {
      if (other.key != null) {
        return false;
      }
    } else if (!key.equals(other.key)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return key.toString();
  }

  /** Holds the resource, same as {@link #load(IdentifiableResource)}. */
  public void set(T resource) {
    load(resource);
  }

  /** Holds the resource, same as {@link #load(IdentifiableResource)}. */
  public void register(T resource) {
    load(resource);
  }

  /** Drops the resource, same as {@link #release()}. */
  public void clear() {
    release();
  }
}
