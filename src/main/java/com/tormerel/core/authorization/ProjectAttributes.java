package com.tormerel.core.authorization;

import java.util.Map;

/**
 * Interface for wrapping complex objects like projects into flat
 * {@code name-value} attributes.
 *
 */
public interface ProjectAttributes {

    /**
     * Converts the implementing object into the flat {@code name-value}
     * attributes.
     *
     * @return Map of attributes
     */
    Map<String, String> getAttributes();

}
