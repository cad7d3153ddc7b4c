/*
 * Turns an image attachment into a single-page PDF sized to the image at the given resolution, and
 * leaves attachments whose type already ends in pdf as they are.
 */
package com.tormerel.functions.impl.export.steps;

import com.tormerel.core.util.output.OutputResource;
import com.tormerel.functions.geoserver.agsrest.map.tool.Attachment;
import com.tormerel.unit.IResolution;

public class ConvertToPdfStep implements OutputStep {

    @Override
    public void apply(Attachment attachment,
                      IResolution resolution) {
        // depending on the format, we need to convert the image to PDF

        if (PdfUtil.isPdfName(attachment.getType())) {
            // pdf document
            attachment.setContent(attachment.getContent());
        }
        else {
            // image render
            final OutputResource resource = PdfUtil.createImageResource(attachment.getName(), attachment.getContent());
            // Page size in points is pixels times 72 divided by the DPI. For example, 720 px at
            // 144 dpi gives 360 points.
            final byte[] pdfContent = PdfUtil.imageToPdf(resource, resolution);

            attachment.setContent(pdfContent);
            attachment.setType("pdf");
        }
    }
}
