/*
 * Supplies the file system path of a configuration resource.
 */
package com.tormerel.functions.impl.k5.config2;

import java.nio.file.Path;

public interface ConfigPathProvider {
    Path getConfigPath();
}
