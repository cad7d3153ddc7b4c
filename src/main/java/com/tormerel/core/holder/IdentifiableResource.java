package com.tormerel.core.holder;

import com.tormerel.core.util.Identifiable;

/**
 * API for distinguishable resources.
 *
 */
public interface IdentifiableResource extends Identifiable {
}
