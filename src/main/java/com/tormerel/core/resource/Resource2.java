package com.tormerel.core.resource;

/**
 * A resource of a project (service, layer, ...) that resource agents provide and resource filters
 * select.
 */
public interface Resource2 {
}
