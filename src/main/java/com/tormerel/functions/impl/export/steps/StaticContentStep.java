/*
 * Appends configured static content, either a PDF or a JPEG/PNG image at a URL, after the pages of
 * a PDF attachment. The constructor resolves the URL and fetches it once to check its MIME type.
 * It records success in staticContentLoaded and logs any failure instead of throwing. apply
 * fetches the content again and turns an image into a one-page PDF through PdfUtil. It then copies
 * the attachment's pages, followed by the static pages, into a new PDF that replaces the
 * attachment content.
 */
package com.tormerel.functions.impl.export.steps;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.tormerel.core.config.project.PRINT_STATIC_CONTENT_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.request.SimpleUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.geoserver.agsrest.map.tool.Attachment;
import com.tormerel.unit.IResolution;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class StaticContentStep implements OutputStep {

    public static final List<MimeType> ALLOWED_IMAGE_TYPES = Arrays.asList(MimeType.IMG_JPEG, MimeType.IMG_JPG,
            MimeType.IMG_PNG);
    private final boolean allowModification;
    private final boolean defaultStateWhenModificationAllowed;
    private final boolean staticContentLoaded;
    private final String staticContentUrl;

    public StaticContentStep(PRINT_STATIC_CONTENT_Config config) {
        this.allowModification = config.isAllow_Modification();
        this.defaultStateWhenModificationAllowed = config.isDefault_State_When_Modification_Allowed();

        // Locals are assigned to the final fields only at the end, so those fields are set even
        // when verification throws. The URL can remain set while staticContentLoaded stays false,
        // for example when the fetched type is GIF.
        String staticContentUrl = null;
        boolean staticContentLoaded = false;
        final String proposedStaticContentUrl = ResourceLookup.getDefaultValue(config.getStatic_Content());
        if (proposedStaticContentUrl != null) {
            try {
                staticContentUrl = UrlFactory.INSTANCE.createUrl(proposedStaticContentUrl)
                        .getUrl();
                final ImageResponse verificationImage = fetchStaticContent(staticContentUrl);
                final MimeType contentType = verificationImage.getMimeType();

                if (ALLOWED_IMAGE_TYPES.contains(contentType) || contentType == MimeType.APP_PDF) {
                    staticContentLoaded = true;
                }
                else {
                    // Thrown inside the try, so it is caught below and only logged, like a failed
                    // request.
                    throw ThrowableUtil.create("invalid file type type for static content " + "(expected: PDF|JPG|PNG, invalid: "
                            + contentType + ")");
                }
            }
            catch (Exception e) {
                ThrowableUtil.logWarn(Logs.CONFIG, "failed to set up static content (" + proposedStaticContentUrl + ")", e);
            }
        }

        this.staticContentUrl = staticContentUrl;
        this.staticContentLoaded = staticContentLoaded;
    }

    private static ImageResponse fetchStaticContent(String staticContentUrl) {
        return (ImageResponse)new SimpleUrlRequest(staticContentUrl, AUrlResponse.RESPONSE_TYPE.IMG).execute();
    }

    public boolean isStaticContentLoaded() {
        return staticContentLoaded;
    }

    public boolean isAllowModification() {
        return allowModification;
    }

    /**
     * Without modification rights the static content is always active; otherwise the configured
     * default applies.
     */
    public boolean isDefaultStateActive() {
        if (allowModification) {
            return defaultStateWhenModificationAllowed;
        }

        return true;
    }

    @Override
    public void apply(Attachment attachment,
                      IResolution resolution) {
        try (ByteArrayOutputStream mergeOutputStream = new ByteArrayOutputStream()) {

            final PdfReader firstPdfReader = new PdfReader(attachment.getContent());
            // Fetched again on every call rather than cached, and the type is checked again here.
            // Anything not in ALLOWED_IMAGE_TYPES is passed to PdfReader as a PDF.
            final ImageResponse staticContentImage = fetchStaticContent(staticContentUrl);

            byte[] staticContentBytes = staticContentImage.getImageBytes();
            MimeType contentType = staticContentImage.getMimeType();
            if (ALLOWED_IMAGE_TYPES.contains(contentType)) {
                // The image is re-encoded as JPG and placed on a page measuring its pixel size
                // times 72 / dpi points. For example, 1500 px wide at 150 dpi gives 720 pt.
                staticContentBytes = PdfUtil.imageToPdf(PdfUtil.createImageResource(attachment.getName(), staticContentBytes), resolution);
            }

            final PdfReader secondPdfReader = new PdfReader(staticContentBytes);

            final Document document = new Document();
            final PdfWriter writer = PdfWriter.getInstance(document, mergeOutputStream);
            document.open();

            // This order fixes the result: attachment pages come first and static content last.
            appendPages(firstPdfReader, document, writer);
            appendPages(secondPdfReader, document, writer);

            mergeOutputStream.flush();
            // Closing the document finishes writing the PDF, so the bytes are read only
            // afterwards.
            document.close();

            // Content and type change only after a complete merge, so on failure the attachment
            // keeps its original data.
            attachment.setContent(mergeOutputStream.toByteArray());
            attachment.setType("pdf");

        }
        catch (Exception e) {
            // Any failure, including an unreadable attachment PDF or a failed fetch, becomes an
            // unchecked exception carrying STATIC_CONTENT_FAILURE, and the underlying exception is
            // logged here.
            final UncheckedException e1 = ThrowableUtil.create("failed to merge static content into output document", null,
                    CLIENT_ERROR_CODE.STATIC_CONTENT_FAILURE);
            ThrowableUtil.logWarn(Logs.GEOSERVER, e1.getMessage(), e);
            throw e1;
        }

    }

    /**
     * PdfReader numbers pages from 1. Setting the page size before newPage gives each new page its
     * source page's size. Each imported page is drawn unscaled at the origin.
     */
    protected static void appendPages(final PdfReader reader,
                                      final Document document,
                                      final PdfWriter writer) {
        PdfImportedPage page;
        PdfContentByte cb = writer.getDirectContent();

        for (int i = 1; i <= reader.getNumberOfPages(); ++i) {
            document.setPageSize(reader.getPageSize(i));
            document.newPage();
            page = writer.getImportedPage(reader, i);
            cb.addTemplate(page, 0, 0);
        }

    }
}
