/*
 * Guice singleton that resolves a fixed schema file, K5ServiceConfiguration.xsd, beneath the
 * application's configuration directory each time it is asked.
 */
package com.tormerel.functions.impl.k5.config2;

import com.google.inject.Singleton;
import com.tormerel.core.util.file.FileUtil;

import java.nio.file.Path;

@Singleton
public class DefaultConfigPathProvider implements ConfigPathProvider {
    @Override
    public Path getConfigPath() {
        return FileUtil.FileLocation.CONFIGURATION.getDirectory().toPath().resolve("schemas/soap/k5/K5ServiceConfiguration.xsd");
    }
}
