package com.tormerel.functions.impl;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;

import java.math.BigInteger;

/**
 * image to be part of the configuration parameter for dynamic selection. That means the relative path must point to
 * an image below the web root.
 */
public class DynamicSelectionImage {
    private final String relativePath;
    private final BigInteger xOffset;
    private final BigInteger yOffset;

    private final boolean printDynamicSelection;
    private UncheckedException lastError;

    /**
     * Private: instances come only from create(), which rejects a void path. So relativePath is
     * never empty.
     */
    private DynamicSelectionImage(final String relativePath, final BigInteger xOffset, final BigInteger yOffset,
                    final boolean printDynamicSelection) {
        this.relativePath = relativePath;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.printDynamicSelection = printDynamicSelection;
    }

    /**
     * Create a dynamic selection image object.
     * 
     * @param relativePath relative path to the image
     * @param xOffset X offset in pixels if it should be used. Can be <code>null</code>.
     * @param yOffset Y offset in pixels if it should be used. Can be <code>null</code>.
     * @param printDynamicSelection indicates that it should really be used
     * @return the image, or <code>null</code> if no path is given
     */
    protected static DynamicSelectionImage create(final String relativePath, final BigInteger xOffset,
                    final BigInteger yOffset, final boolean printDynamicSelection) {
        if (Objects.isVoid(relativePath)) {
            return null;
        }
        return new DynamicSelectionImage(relativePath, xOffset, yOffset, printDynamicSelection);
    }

    public boolean isPrintDynamicSelection() {
        return printDynamicSelection;
    }

    /**
     * @return the full url of the image
     */
    public String getResolvedPath() {
        // The path is resolved against the base URL on each call, not cached.
        final Url fullUrl = UrlFactory.INSTANCE.createBaseUrl();
        fullUrl.appendPath(relativePath, true);
        return fullUrl.getFullUrl();
    }

    public BigInteger getXOffset() {
        return this.xOffset;
    }

    public BigInteger getYOffset() {
        return this.yOffset;
    }

    /**
     * Check if the referenced image can be found on the server. After a failed check, the check is only performed
     * again if the error from the last call is {@link UncheckedException#isRecoverable() recoverable}.
     * 
     * @return <code>true</code> if the image is validated and ready. Otherwise, <code>false</code> is returned; when
     *         the check failed, the reason is logged.
     */
    public boolean tryValidate() {
        boolean isValid;
        // A non-recoverable error blocks any further checks for this instance. A recoverable one,
        // or no error, triggers a new check.
        if (this.lastError == null || this.lastError.isRecoverable()) {
            try {
                validateImage();
                isValid = true;
                // On success the stored error is cleared, so a later failure is judged on its own.
                this.lastError = null; // drop error from last call
            } catch (final UncheckedException ex) {
                this.lastError = ex;
                ex.log();
                isValid = false;
            }
        } else {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Validation is done against the web root, not the file system root. Both a missing file and
     * an exception during lookup end in a FILE_NOT_FOUND error, with any lookup exception kept as
     * the cause.
     */
    protected void validateImage() {
        // make a relative check, this path points to the webroot and not the base of the file system
        Exception fileEx = null;
        try {
            // Returning here is the only way to avoid the throw below.
            if (FileUtil.existsIn(FileUtil.FileLocation.ROOT, this.relativePath)) {
                return; // validation successful
            }
        } catch (Exception ex) {
            fileEx = ex;
        }
        throw ThrowableUtil.wrapWithCode("No dynamic selection image at " + this.relativePath
                        + " (relative to the web root).", /* cause == */fileEx, LOG_ERROR_CODE.FILE_NOT_FOUND);
    }

    @Override
    public String toString() {
        return "DynamicSelection [" + (this.lastError != null ? "error=" + this.lastError + ", " : "")
                        + (this.relativePath != null ? "relativePath=" + this.relativePath + ", " : "")
                        + (this.xOffset != null ? "xOffset=" + this.xOffset + ", " : "")
                        + (this.yOffset != null ? "yOffset=" + this.yOffset + ", " : "") + "isPrintDynamicSelection="
                        + this.printDynamicSelection + "]";
    }
}
