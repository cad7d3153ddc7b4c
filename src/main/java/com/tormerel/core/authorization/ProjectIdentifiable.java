package com.tormerel.core.authorization;

import com.tormerel.core.util.Identifiable;

/**
 * {@link Identifiable} marker interface of the authorization module.
 *
 */
public interface ProjectIdentifiable extends Identifiable {
    
}
