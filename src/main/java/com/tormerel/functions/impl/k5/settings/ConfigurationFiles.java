/*
 * Exposes a configuration file path and a settable path to its schema.
 */
package com.tormerel.functions.impl.k5.settings;

import java.nio.file.Path;

public interface ConfigurationFiles {
    Path getConfigurationPath();

    void setConfigurationXsdPath(Path configurationXsdPath);

    Path getConfigurationXsdPath();
}
