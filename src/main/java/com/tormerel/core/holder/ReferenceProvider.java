package com.tormerel.core.holder;

/**
 * Provides a {@link ResourceReference}.
 *
 * @param <T> resource type
 */
@FunctionalInterface
public interface ReferenceProvider<T extends IdentifiableResource> {

  /**
   * Returns the reference instance.
   *
   * @return {@link ResourceReference}
   */
  public ResourceReference<T> getReference();
}
