/*
 * Wraps one fetched document together with the format it was requested in, and derives from them
 * what an HTTP response needs: a byte stream over the document, a media type, and a file name
 * built from the object detail's BEZEICH value plus a format extension.
 */
package com.tormerel.rest.api.geoofficeonline.product.service.operation;

import at.myagda1.www.ObjektDeatilAuszugRes;

import com.tormerel.rest.api.geoofficeonline.product.resource.ExportFormat;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Locale;

import javax.ws.rs.NotSupportedException;

public class DownloadFile {

	private final ObjektDeatilAuszugRes res;
	private ExportFormat format;

	public DownloadFile(final ObjektDeatilAuszugRes res, final ExportFormat format) {
		this.res = res;
		this.format = format;
	}

	public InputStream getStream() {
		// Each call returns a new stream over the document bytes, so the content can be read more
		// than once.
		return new ByteArrayInputStream(res.getDokument());
	}

	public String getMimeType() {
		return toMimeType(format);
	}

	private static String toMimeType(final ExportFormat format) {
		// PDF and PDF_ORIGINAL share one media type. An unlisted constant throws
		// NotSupportedException, and a null format throws NullPointerException at the switch.
		switch (format) {
			case DXF: return "application/dxf";
			case PDF: // fall through
			case PDF_ORIGINAL: return "application/pdf";
			case XML: return "text/xml";
			case ZIP: return "application/zip";
			default: throw new NotSupportedException(format.name());
		}
	}

	public String getFileName() {
		return String.format("%s.%s", res.getObjektDetail().getBEZEICH(), fileExtension(format));
	}

	// PDF_ORIGINAL is delivered with the plain "pdf" extension
	private static String fileExtension(final ExportFormat format) {
		return (format == ExportFormat.PDF_ORIGINAL ? ExportFormat.PDF : format).name().toLowerCase(Locale.ENGLISH);
	}

	/** Same as {@link #getStream()}. */
	public InputStream getInputStream() {
		return getStream();
	}

	/** Same as {@link #getMimeType()}. */
	public String getMediaType() {
		return getMimeType();
	}
}
