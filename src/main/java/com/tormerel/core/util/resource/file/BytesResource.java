/*
 * Writes a byte array held in memory to its resource file, creating missing parent directories
 * first. The bytes are written in a single call, and I/O failures are rethrown wrapped with the
 * path.
 */
package com.tormerel.core.util.resource.file;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This is an {@link OutputResource} for persisting raw bytes held in memory.
 */
public class BytesResource extends OutputResource {

    private final byte[] content;

    /**
     * Stores under the upload folder at path/fileName, with an unlimited expiry counted from now.
     */
    public BytesResource(byte[] content, String path, String fileName) {
        super(OutputFolder.UPLOAD, new File(path, fileName), Expiration.ofNow(ExpiryPeriod.UNLIMITED));
        this.content = content;
    }

    public BytesResource(byte[] content, OutputFolder folder, String path, Expiration expiration) {
        super(folder, path, expiration);
        this.content = content;
    }

    @Override
    public final void generate() {
        final File resourceFile = new File(getPath());

        // create any necessary directory structure:
        File parentDir = resourceFile.getParentFile();
        // The mkdirs result is not checked. If the directories cannot be created, opening the
        // stream below fails and that error is wrapped.
        parentDir.mkdirs();

        // FileOutputStream replaces any existing file at this path.
        try (FileOutputStream out = new FileOutputStream(getPath())) {
            out.write(content);
        }
        catch (IOException e) {
            throw ThrowableUtil.wrap("failed to persist the resource: " + getPath(), e);
        }
    }
}
