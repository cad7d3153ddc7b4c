/*
 * Replaces the attachment's content with the result of PdfEncryption.encryptPdf. That call is
 * given the current bytes, the watermark from the session project's output tools and the
 * attachment name.
 */
package com.tormerel.functions.impl.export.steps;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.PdfEncryption;
import com.tormerel.functions.geoserver.agsrest.map.tool.Attachment;
import com.tormerel.unit.IResolution;

public class WatermarkStep implements OutputStep {

    @Override
    public void apply(Attachment attachment,
                      IResolution resolution) {

        final String watermark = GroupProjectSession.requireGroupProject().markStarted()
                .getOutputTools()
                .getWatermark();

        attachment.setContent(PdfEncryption.encryptPdf(attachment.getContent(), watermark, attachment.getName()));

    }
}
