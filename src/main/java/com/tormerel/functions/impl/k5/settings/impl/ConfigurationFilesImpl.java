/*
 * Resolves a caller-supplied configuration location to a local or UNC path and records the file's
 * modification time, so two instances compare equal only when they point at the same path with the
 * same timestamp. create validates the string, picks one normalization rule, reads the timestamp,
 * then fills an instance from the supplier. The schema path is left unset until
 * setConfigurationXsdPath is called.
 */
package com.tormerel.functions.impl.k5.settings.impl;

import com.tormerel.core.controller.ServletContextHelper;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.impl.k5.settings.ConfigurationFiles;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.DateTime;

public class ConfigurationFilesImpl implements ConfigurationFiles {
    private Path configurationPath;
    private Path configurationXsdPath;
    /**
     * Milliseconds since the epoch of the last modification, or 0 when no time was obtained.
     */
    private long lastModifiedMs;

    /**
     * Validates and normalizes the configuration path and records the file's last modification time.
     *
     * @return initialized ConfigurationFilesImpl instance
     */
    public static ConfigurationFiles create(Supplier<ConfigurationFilesImpl> factory, String configurationPath) {
        // Blank input, including null, is rejected before any path handling.
        if (StringUtils.isBlank(configurationPath)) {
            throw new IllegalArgumentException("configurationPath");
        }
        // A string that UrlUtil treats as a valid HTTP URL is refused.
        if (UrlUtil.isValidHttpUrl(configurationPath)) {
            throw ThrowableUtil.create("K5 configuration file must be local or an UNC resource: " + configurationPath);
        }

        String normalizedConfigurationPath = null;

        // Rules are tried in order: a leading tilde wins over the other checks, and a leading
        // backslash is handled before the absolute-path test.
        if (FileUtil2.startsWithTilde(configurationPath)) {
            normalizedConfigurationPath = FileUtil2.expandHomeDirectory(configurationPath);
        } else if (FileUtil2.startsWithBackslash(configurationPath)) {
            // We accept UNC (Universal Naming Convention) file name standard
            normalizedConfigurationPath = FileUtil2.addLeadingBackslash(configurationPath);
        } else if (Paths.get(configurationPath).isAbsolute()) {
            // Must be fully qualified
            normalizedConfigurationPath = configurationPath;
        } else {
            // A relative path such as conf/k5.xml is joined onto the servlet context's real root
            // path.
            normalizedConfigurationPath = Paths.get(ServletContextHelper.getRealRootPath(), configurationPath).toString();
        }

        // Read once at creation; later edits to the file do not change this instance.
        final DateTime lastModifiedTime = FileUtil2.getLastModifiedTime(Paths.get(normalizedConfigurationPath).toFile());
        final ConfigurationFilesImpl result = factory.get();
        result.configurationPath = Paths.get(normalizedConfigurationPath);
        // A null time is stored as 0.
        result.lastModifiedMs = (null == lastModifiedTime ? 0 : lastModifiedTime.getMillis());
        return result;
    }

    @Override
    public Path getConfigurationPath() {
        return configurationPath;
    }

    @Override
    public void setConfigurationXsdPath(Path path) {
        configurationXsdPath = path;
    }

    @Override
    public Path getConfigurationXsdPath() {
        return configurationXsdPath;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        final ConfigurationFilesImpl rhs = (ConfigurationFilesImpl) obj;
        // The schema path is left out, so instances that differ only in configurationXsdPath are
        // equal.
        return new EqualsBuilder().append(configurationPath, rhs.configurationPath).append(lastModifiedMs, rhs.lastModifiedMs).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping the two consistent.
        return new HashCodeBuilder(17, 37).append(configurationPath).append(lastModifiedMs).toHashCode();
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("configurationPath", configurationPath);
        // The timestamp is labeled lastModifiedDateMs in the output.
        builder.append("lastModifiedDateMs", lastModifiedMs);
        builder.append("configurationXsdPath", configurationXsdPath);
        return builder.toString();
    }
}
