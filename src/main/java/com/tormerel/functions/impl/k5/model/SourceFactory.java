/*
 * Turns a configuration file path into a loaded Catalog; XmlConfigLoader is one implementation.
 */
package com.tormerel.functions.impl.k5.model;

import java.nio.file.Path;

public interface SourceFactory {
    Catalog open(Path configurationPath);
}
