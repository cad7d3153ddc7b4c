package com.tormerel.core.resource;

/**
 * A resource of a project (service, layer, ...) that resource agents provide and resource filters
 * select; the same as {@link Resource}, under the name some callers use.
 */
public interface Resource2 extends Resource {
}
