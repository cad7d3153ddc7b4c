package com.tormerel.functions.impl.share;

import com.tormerel.core.config.appli.DATA_SHARE_Config;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A data share from the application configuration: the GIS server path is the share path, the
 * application server path (where this application writes and deletes handshake files) the
 * cleanup path.
 */
public class DataShareImpl implements DataShare {

    private final String identifier;
    private final Path sharePath;
    private final Path cleanupPath;

    /**
     * @throws InvalidPathException when one of the configured paths is not a valid path
     */
    public DataShareImpl(final DATA_SHARE_Config config) {
        this.identifier = String.valueOf(config.getId_Server_Share());
        this.sharePath = Paths.get(config.getGis_Server_Path());
        this.cleanupPath = Paths.get(config.getApp_Server_Path());
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public Path getSharePath() {
        return sharePath;
    }

    @Override
    public Path getCleanupPath() {
        return cleanupPath;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("identifier", identifier)
                .append("sharePath", sharePath)
                .append("cleanupPath", cleanupPath)
                .toString();
    }
}
