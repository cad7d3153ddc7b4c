package com.tormerel.core.util.m.pdfresource;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputResource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.StandardCopyOption;

import org.apache.log4j.Logger;

/**
 * <p>
 * Represents a PDF resource file.
 * </p>
 * <p>
 * The life-cycle of a PdfResource consists of the following:
 * <ul>
 * <li>initialize the resource by constructing an instance of the resource. This
 * sets up the working environment for the generation process.</li>
 * <li>generate the actual content of the resource.</li>
 * <li>post process the PDF.</li>
 * <li>finalize the resource i.e., how to persist it.</li>
 * </ul>
 *
 */
abstract class PdfResource extends OutputResource {
    private static final String CREATE_FAILURE_MESSAGE = "failed to create the PDF resource: ";
    private final String name;
    private static final Logger LOGGER = Logs.UTIL;
    private TimedAction progressLog = new TimedAction("Creating new PDF resource", LOGGER);

    /**
     * The temporary FileOutput stream used while building the resource.
     */
    private FileOutputStream tempStream;

    /**
     * The final FileOutput stream used by the resource.
     */
    private FileOutputStream finalStream;

    protected Document document;

    /**
     * Creates an instance of PDF resource with the given file name.
     *
     * @param folder The folder of the resource file.
     * @param name   The file name of the resource.
     */
    PdfResource(OutputFolder folder, String name) {
        // The resource expires one hour after construction.
        super(folder, name, Expiration.ofNow(ExpiryPeriod.ONE_HOUR));
        this.name = name;
        document = new Document();

        // Both streams are opened when the object is built. This creates or truncates the
        // temporary and final files, and the final file stays empty until generate stamps it.
        try {
            progressLog.addMessage("preparing output stream to TEMPORARY_RESOURCE under " + temporaryPath());
            tempStream = new FileOutputStream(temporaryPath());
        } catch (Exception e) {
            throw ThrowableUtil.wrap(CREATE_FAILURE_MESSAGE + temporaryPath(), e);
        }

        try {
            progressLog.addMessage("preparing output stream to     FINAL_RESOURCE under " + getPath());
            finalStream = new FileOutputStream(this.getPath());
        } catch (Exception e) {
            throw ThrowableUtil.wrap(CREATE_FAILURE_MESSAGE + getPath(), e);
        }
    }

    /**
     * All subclasses must override this to add any sort of chunks or other media to
     * the resource. Note that certain objects might need the writer object to be
     * present. In this case {@link #configureWriter(PdfWriter)} method should be
     * used.
     *
     * @throws Exception An exception along the way.
     */
    protected abstract void addContent() throws Exception;

    /**
     * Generates the actual PdfResource.
     */
    @Override
    public final void generate() {
        try {
            progressLog.addMessage("adding the actual content to the TEMPORARY_RESOURCE");
            addContent();
            progressLog.addMessage("flushing and closing the output stream to the TEMPORARY_RESOURCE");
            tempStream.flush();
            // The document is flushed and closed before its underlying stream, so the writer can
            // finish the PDF trailer.
            if (document != null) {
                document.close();
            }
            tempStream.close();
            progressLog.addMessage("finished persisting the TEMPORARY_RESOURCE");

            progressLog.addMessage("applying post processing and storing the result in the FINAL_RESOURCE");
            // The temporary file is read back only after both the document and its stream are
            // closed. Reading earlier would see an incomplete PDF.
            PdfReader reader = new PdfReader(temporaryPath());
            // The stamper writes the post-processed copy into the final stream opened by the
            // constructor, so the final file holds the stamped result, not the raw content.
            PdfStamper stamper = new PdfStamper(reader, finalStream);
            postProcess(reader, stamper);

            // Closing the stamper writes the final PDF. The archive copy must come after this or
            // it would copy an unfinished file.
            stamper.close();
            // Archiving depends on the current group project session. Calling generate without a
            // session fails inside this try and surfaces as a persist failure.
            if (GroupProjectSession.requireGroupProject().getProject().getConfiguration().isArchivingEnabled()) {
                File archiveFile = FileUtil.resolveRelativeFile(OutputFolder.ARCHIVE.getDirectory(), name, false);
                // An existing archive file with the same name is overwritten.
                FileUtil2.copyFile(new File(getPath()), archiveFile, StandardCopyOption.REPLACE_EXISTING);
            }
            progressLog.addMessage("finished persisting the FINAL_RESOURCE");

            progressLog.addMessage("removing the TEMPORARY_RESOURCE");
            // The temporary file is removed only on success. Any earlier failure leaves it on
            // disk.
            FileUtil2.deleteFileSafely(new File(temporaryPath()));
        } catch (Exception e) {
            throw ThrowableUtil.wrap("failed to persist the PDF resource: " + getPath(), e);
        }
    }

    /**
     * Opens the document on the temporary stream, lets subclasses configure the
     * writer and then generates the resource.
     */
    public void create() {
        PdfWriter writer;
        try {
            // The writer must be bound to the temporary stream before the document is opened. This
            // is why create opens the document here and not in the constructor.
            writer = PdfWriter.getInstance(document, tempStream);
        } catch (Exception e) {
            throw ThrowableUtil.wrap(CREATE_FAILURE_MESSAGE + getPath(), e);
        }
        document.open();
        document.addCreationDate();

        // Subclasses get the writer after open and before content is added, so writer-dependent
        // objects are ready for addContent.
        configureWriter(writer);

        generate();

        progressLog.addMessage("Done");
        progressLog.flush(LOGGER);
    }

    /**
     * Subclasses must override this method if the writer object is needed to be
     * configured.
     *
     * @param writer The writer instance.
     */
    protected void configureWriter(PdfWriter writer) {
    }

    /**
     * Subclasses should override this to use the reader and stamper objects from
     * within the content generated in {@link #addContent()} to do any
     * post-processing such as adding metadata, other objects, footers and more.
     *
     * @param reader  The reader object generated by the content.
     * @param stamper The stamper object.
     */
    protected void postProcess(PdfReader reader, PdfStamper stamper) {
    }

    private final String temporaryPath() {
        String originalPath = getPath();
        String fileExtension = FileUtil.getFileExtension(originalPath);

        // The cut assumes the path ends in "." plus the extension, e.g. "/out/a.pdf" with "pdf"
        // gives index 6 and keeps "/out/a", so the result is "/out/a_TEMP.pdf".
        int cutStartIndex = originalPath.length() - (fileExtension.length() + 1); // +1 for the "."
        // The index is never past the length, so this holds whenever the extension is non-empty.
        // With an empty extension the index is one past the end and the path is kept whole.
        if (originalPath.length() > cutStartIndex) {
            originalPath = originalPath.substring(0, cutStartIndex);
        }

        return originalPath + "_TEMP" + "." + fileExtension;
    }

    /**
     * Returns the absolute path of this resource as a string.
     *
     * @return The absolute path of this resource as a string.
     */
    @Override
    public final String getPath() {
        return this.getFile().getAbsolutePath();
    }
}
