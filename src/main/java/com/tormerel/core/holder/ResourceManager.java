package com.tormerel.core.holder;

/**
 * Manages cached resources and the references to them.
 *
 */
public interface ResourceManager {

  /**
   * Low level interface to put a resource into the cache.
   */
  public <T extends IdentifiableResource> void store(ResourceReferenceImpl<T> reference, T resource);

  /**
   * Removes all cached instances.
   */
  public void clear();

  /**
   * Returns the cached resource or null, and throws when the reference is older than the one
   * registered for its key.
   */
  public <T extends IdentifiableResource> T get(final ResourceReferenceImpl<T> reference);

  /**
   * Removes the referenced resource from the cache.
   *
   * @return true if a cached resource was removed
   */
  public <T extends IdentifiableResource> boolean remove(final ResourceReferenceImpl<T> reference);

  /**
   * Only references whose load stored a non-null resource are listed; releasing a reference
   * removes it.
   */
  public <T extends IdentifiableResource> ResourceReference<T>[] getReferences(Class<T> type);

  public <T extends IdentifiableResource> ResourceHandle<T>[] getHandles(Class<T> type);

  public <T extends IdentifiableResource> ResourceReference<T> getReference(Class<T> type, Object key);

  /**
   * Always creates a new reference stamped with the current time; a reference's own load is what
   * registers it.
   */
  public <T extends IdentifiableResource> ResourceHandle<T> getHandle(Class<T> type, Object key);

  /**
   * Sets a note, where the referenced resource was accessed.
   *
   * @param <T> resource type
   * @param msg     the note
   * @param reference reference
   */
  public <T extends IdentifiableResource> void setNote(String msg, ResourceReferenceImpl<T> reference);

  /**
   * @param <T>    resource type
   * @param reference reference
   * @return -1 if the reference is not managed, timestamp otherwise
   */
  public <T extends IdentifiableResource> long getTimestamp(ResourceReference<T> reference);

  /**
   * @param <T>    type
   * @param reference reference
   * @return note if the resource was used in the system, empty string otherwise
   */
  public <T extends IdentifiableResource> String getNote(ResourceReferenceImpl<T> reference);

  /**
   * Determines whether the cache for the given type contains the key.
   *
   * @param type the resource type
   * @param key            the key
   */
  public <T extends IdentifiableResource> boolean hasReference(Class<T> type, Object key);
}
