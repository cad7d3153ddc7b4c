/*
 * Represents a file path as a URL-like object: the path text is stored verbatim in pathBuilder and
 * extended with the platform file separator. Query parameters are not supported: every parameter
 * setter only logs a warning on Logs.CLIENT and drops the value.
 */
package com.tormerel.core.util.net.url2;

import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class FileUrl extends AbstractUrl {
    public FileUrl(final String path) {
        // No scheme is added or checked; the path is kept exactly as given.
        pathBuilder = new StringBuilder(path);
    }

    @Override
    public void setLastParameterValue(String parameterValue) {
        ThrowableUtil.logWarn(Logs.CLIENT, "can not set parameter on file URL string (" + pathBuilder.toString() + "), ignoring parameter (paramValue: " + parameterValue + ")", null);
    }

    @Override
    public void addParameter(String paramName, String paramValue) {
        ThrowableUtil.logWarn(Logs.CLIENT, "can not set parameter on file URL string (" + pathBuilder.toString() + "), ignoring parameter (parameterName: " + paramName + ", parameterValue: " + paramValue + ")", null);
    }

    @Override
    public void putParameter(NvParameter parameter) {
        ThrowableUtil.logWarn(Logs.CLIENT, "can not set parameter on file URL string (" + pathBuilder.toString() + "), ignoring parameter (parameter: " + parameter.toString() + ")", null);
    }

    @Override
    public void appendPath(final String aPath, final boolean canAddPrefix) {
        // Delegates to the inherited three-argument appendPath with FileUtil.FILE_SEP as the
        // separator, instead of the "/" that HttpUrl uses.
        appendPath(aPath, FileUtil.FILE_SEP, canAddPrefix);
    }

    @Override
    public String getFullUrl() {
        // Returns the stored path alone; no query or delimiter is added, since the parameter
        // setters here never store anything.
        return pathBuilder.toString();
    }

    @Override
    public String toString() {
        final ToStringBuilder b = new ToStringBuilder(this);
        b.appendSuper(super.toString());
        return b.toString();
    }
}
