/*
 * Writes the attachment's bytes to the output folder under a newly generated unique name with the
 * PDF extension, kept for one hour, and then gives the attachment that name.
 */
package com.tormerel.functions.impl.export.steps;

import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.file.UploadMimeType;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.functions.geoserver.agsrest.map.tool.Attachment;
import com.tormerel.unit.IResolution;

public class TempPdfStep implements OutputStep {

    @Override
    public void apply(Attachment attachment,
                      IResolution resolution) {

        final String temporaryFilename = FileUtil2.generateUniqueName(UploadMimeType.PDF.getExtension());
        OutputManager.createBytes(attachment.getContent(), OutputFolder.OUTPUT, temporaryFilename, ExpiryPeriod.ONE_HOUR);

        attachment.setName(temporaryFilename);
    }
}
