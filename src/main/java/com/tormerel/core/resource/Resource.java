package com.tormerel.core.resource;

import com.tormerel.core.util.Identifiable;

/**
 * A resource is a source of data for an entity
 */
public interface Resource extends Identifiable {

}
