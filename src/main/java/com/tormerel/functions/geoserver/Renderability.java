package com.tormerel.functions.geoserver;

/**
 * Whether a map service can render a map view; names the result as
 * {@code Renderability.Validity} (see {@link ValidityStatus.Validity}).
 */
public interface Renderability extends ValidityStatus {
}
