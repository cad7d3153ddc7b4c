/*
 * Contract for a custom extension to report its version and its identifier.
 */
package com.tormerel.custom;

public interface SynCustomExtension {
    String getVersion();
    String getId();
}
