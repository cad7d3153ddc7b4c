/*
 * Reads a single uploaded file from a multipart servlet request and stores its name, matched mime
 * type and bytes on the request's Request_Multipart bean. uploadMultipart first rejects
 * non-multipart requests, then parses the parts with a per-file size limit from MaxUploadSize. It
 * drops form fields for license uploads and takes the first remaining part. That part must be
 * non-empty and must match one of the allowed mime types, both by declared type and name and by
 * content. A file over the size limit becomes an upload-quota error carrying the limit, and other
 * failures are wrapped with a generic parse message.
 */
package com.tormerel.core.util.http;

import com.tormerel.comm.beans.wocomm_cs.REQ_Client;
import com.tormerel.comm.beans.wocomm_cs.Request_Multipart;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_LICENSE_Client;
import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.UploadMimeType;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.util.ByteUtil;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang3.ArrayUtils;

public final class MultipartUploader {

    private MultipartUploader() {
    }


    public static void uploadMultipart(IHttpRequestWrapper req, REQ_Client reqClient) {
        final HttpServletRequest servletRequest = req.getServletRequest();
        // Checked before parsing so that a plain form or GET request gets the NOT_MULTIPART client
        // error instead of a parse failure.
        checkMultipartContent(servletRequest);

        final Request_Multipart multipart = reqClient.getREQUEST_MULTIPART();

        try {
            // parseItems also fills the allowed mime list for edit uploads via MaxUploadSize, so
            // it must run before matchMimeType.
            List<FileItem> items = parseItems(servletRequest, multipart);
            removeFormFields(multipart, items);

            checkItemsPresent(items);
            // Only the first part is used; any further parts are ignored.
            final FileItem item = items.get(0);
            checkItemNotEmpty(item);
            matchMimeType(item, multipart);
        } catch (FileUploadBase.FileSizeLimitExceededException e) {
            if (Logs.CLIENT.isDebugEnabled()) {
                Logs.CLIENT.debug("failed to parse the multipart data: " + e);
            }

            // The reported size is the whole request's content length, so it includes the
            // multipart boundaries and headers as well as the file.
            throwQuotaExceeded(multipart, getContentLengthKb(servletRequest));
        } catch (Exception e) {
            throw ThrowableUtil.createWithCause("failed to parse the multipart data", e);
        }
    }


    private static List<FileItem> parseItems(HttpServletRequest servletRequest, Request_Multipart multipart) throws FileUploadException {
        final ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
        // the upload limits are given in kB
        final int maxKbUploadSize = MaxUploadSize.getMaxUploadSize(multipart);
        // setFileSizeMax limits each file rather than the whole request and counts 1000 bytes per
        // kB. Multiplying by 1000L keeps the product in long, since the default 1,048,576 kB times
        // 1000 would overflow an int.
        upload.setFileSizeMax(maxKbUploadSize * 1000L);

        return upload.parseRequest(servletRequest);
    }


    private static long getContentLengthKb(HttpServletRequest servletRequest) {
        final long contentLengthL = servletRequest.getContentLengthLong();
        // Zero, and the -1 that the servlet API returns for an unknown length, pass through
        // unchanged; 2,500,000 bytes yields 2500.
        final long contentLengthKb = contentLengthL > 0 ? (contentLengthL / 1000) : contentLengthL;
        return contentLengthKb;
    }


    private static void throwQuotaExceeded(Request_Multipart multipart, long contentLengthKb) {
        // The limit is recomputed from the request type and goes both into the message and into
        // the error as its argument.
        final int maxKbUploadSize = MaxUploadSize.getMaxUploadSize(multipart);
        final String msg = "Maximum upload quota (" + maxKbUploadSize + " kB) exceeded, trying to upload " + contentLengthKb + " kB.";
        throw new UncheckedException(msg, null, CLIENT_ERROR_CODE.UPLOAD_QUOTA_EXCEEDED, Integer.valueOf(maxKbUploadSize));
    }


    private static void removeFormFields(Request_Multipart multipart, List<FileItem> items) {
        // Only license uploads drop plain form fields. For other types, a form field sent before
        // the file would become the item checked below.
        if (multipart instanceof UPLOAD_LICENSE_Client) {
            for (Iterator<FileItem> iter = items.iterator(); iter.hasNext();) {
                final FileItem item = iter.next();
                if (item.isFormField()) {
                    iter.remove();
                }
            }
        }
    }


    private static void checkMultipartContent(HttpServletRequest servletRequest) {
        if (!ServletFileUpload.isMultipartContent(servletRequest)) {
            throw new UncheckedException("did not find expected multipart content in request", null, CLIENT_ERROR_CODE.NOT_MULTIPART);
        }
    }


    private static void checkItemNotEmpty(FileItem item) {
        // A file part of zero bytes is treated like a missing multipart body and gets the same
        // NOT_MULTIPART error.
        if (item.getSize() == 0) {
            throw new UncheckedException("did not find expected multipart content in request", null, CLIENT_ERROR_CODE.NOT_MULTIPART);
        }
    }


    private static void matchMimeType(FileItem item, Request_Multipart multipart) {
        final String mime = item.getContentType();

        // Allowed types are tried in list order, and the first one whose mime/name check and
        // content check both pass is stored. An empty list goes straight to the not-allowed error.
        for (Upload_Mime_List allowedMime : multipart.getALLOWED_MIMES()) {
            final UploadMimeType uploadMime = UploadMimeType.fromUploadMime(allowedMime);

            if (uploadMime.matchesMime(mime, item.getName())) {
                // The bytes are loaded only after the cheaper type and name check has passed.
                final byte[] bytes = item.get();
                if (uploadMime.matchesContent(bytes)) {
                    multipart.setFile_Name(getUploadedFileName(item));
                    multipart.setFile_Mime(allowedMime);
                    multipart.setFile_Content(bytes);
                    return;
                }
            }
        }

        throwMimeNotAllowed(multipart, mime);
    }


    private static void checkItemsPresent(List<FileItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            throw ThrowableUtil.createWithCause("no file items present in request", null);
        }
    }


    private static void throwMimeNotAllowed(Request_Multipart multipart, final String mime) {
        final List<String> allowedTypes = multipart
                .getALLOWED_MIMES()
                .stream()
                .map(x -> ArrayUtils.toString(UploadMimeType
                        .fromUploadMime(x)
                        .getMimeTypes()))
                .collect(Collectors.toList());
        // Geodata uploads get their own error code, and every other type shares INVALID_MIME_TYPE;
        // both pass the declared mime along.
        if (multipart instanceof UPLOAD_GEODATA_Client) {
            throw new UncheckedException("the uploaded content (" + mime
                    + ") did not match any of the allowed file types (" + allowedTypes.toString()
                    + ") for that operation or the content of the file has not been recognized.", null,
                    CLIENT_ERROR_CODE.INVALID_MIME_TYPE_UPLOAD_GEODATA, mime);
        }
        throw new UncheckedException("the uploaded content (" + mime + ") did not match any of the allowed file types (" + allowedTypes.toString()
                + ") for that operation or the content of the file has not been recognized", null,
                CLIENT_ERROR_CODE.INVALID_MIME_TYPE, mime);
    }


    private static String getUploadedFileName(FileItem item) {
        final String fileName = item.getName();
        // If the name's bytes look like UTF-8 it is re-decoded as UTF-8; otherwise the name is
        // kept as the parser returned it.
        if (TextUtil.guessCharset(fileName, ByteUtil.ETextByteRetrieval.BYTES_DEFAULT) == CharsetType.UTF_8) {
            return TextUtil.decodeUtf8Ex(fileName, ByteUtil.ETextByteRetrieval.BYTES_DEFAULT);
        }
        return fileName;
    }

}
