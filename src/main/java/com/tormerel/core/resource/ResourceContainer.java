package com.tormerel.core.resource;

import java.util.List;
import java.util.Optional;

public interface ResourceContainer<R extends Resource> {

    /**
     * Get all resources contained
     */
    List<R> getResources();

    /**
     * No ordering is stated, so what findFirst returns depends on the order the implementation
     * keeps.
     */
    void addResource(R resource);

    /**
     * Return the first contained resource.
     *
     * @return the first resource
     */
    Optional<R> findFirst();
}
