package com.tormerel.functions.geoserver.agsrest.operation;

import com.tormerel.comm.ACommRest.IMultiPartContent;
import com.tormerel.comm.ACommRest.MultiPartBinaryFileContent;
import com.tormerel.comm.ACommRest.MultiPartFileContent;
import com.tormerel.comm.ACommRest.MultiPartTextFileContent;
import com.tormerel.comm.beans.comm.Enum_Request_Format;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.json.ParameterizedUrlRequest;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.util.EHttpRequestHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Multi-part form request. The body is written as the file parts first, then the mandatory "f"
 * format field, then each name/value parameter, and finally the closing boundary.
 */
public class MultiPartPostRequest extends ParameterizedUrlRequest {
	/**
	 * Fixed once per instance, so every part written by getPostBody matches the Content-Type
	 * header set in the constructor.
	 */
	private final String boundary;
	public static final String CRLF = "\r\n";
	private RequestMethod requestMethod = RequestMethod.POST;
	/**
	 * Kept as the caller's list, so later changes to that list show up in the body. A null or
	 * empty list just means the body has no file parts.
	 */
	private final List<IMultiPartContent> parts;
	/**
	 * Holds its own copy of the caller's parameters. A null or empty argument leaves this list
	 * empty rather than null, so the loop in getPostBody never has to check for null.
	 */
	private final List<NvParameter> parameters = new ArrayList<NvParameter>();

	public MultiPartPostRequest(Url url, RequestMethod requestMethod, List<NvParameter> parameters,
			Collection<HttpHeaderValue> headers, List<IMultiPartContent> parts) {
		super(url);
		// Built from the creation time in hex, for example 255 ms gives "----WOff". Two requests
		// created in the same millisecond get the same boundary, and a part whose bytes contain
		// the boundary would break the body.
		this.boundary = "----WO" + Long.toHexString(System.currentTimeMillis());

		this.requestMethod = requestMethod;
		this.parts = parts;
		if (CollectionUtils.isNotEmpty(parameters)) {
			this.parameters.addAll(parameters);
		}
		// Caller headers are added first. Because existing headers are kept, a caller-supplied
		// Content-Type wins over the multipart one added next, and its boundary would then not
		// match the body.
		this.addHttpHeaderParametersIgnoreIfExists(headers);
		this.addHttpHeaderParameterIgnoreIfExists(
				HttpHeaderValue.of(EHttpRequestHeader.CONTENT_TYPE, "multipart/form-data; boundary=" + boundary));
	}

	/**
	 * Getting REQUEST boundary
	 *
	 * @return boundary used for split request
	 */
	public String getBoundary() {
		return boundary;
	}

	@Override
	public RequestMethod getRequestMethod() {
		return this.requestMethod;
	}

	@Override
	protected List<NvParameter> getParameters() {
		return parameters;
	}

	@Override
	public ConnectionConfig getConnectionConfig() {
		// Always uses the medium connection level, whatever operation the request belongs to.
		return ConnectionConfig.of(ConnectorType.CONNECTOR_JSON, ConnectionMode.INTERNAL_MEDIUM);
	}

	@Override
	public ContentBytes getPostBody() {
		// Only POST carries a body. For any other method the request has no content, and the parts
		// and parameters are not written.
		if (this.getRequestMethod() != RequestMethod.POST) {
			return null;
		}
		/*
		 * Design of http multi-part form content (simple style)
		 *
		 * --------------------------------------------------------------------------
		 * --AaB03x content disposition; form-data; name="..."
		 * --AaB03x content disposition; form-data; name="..."; filename=“...”
		 * content-type: multipart/mixed; boundary=BbC04y
		 * --BbC04y
		 * content disposition; attachment; filename=“...”
		 * ... nested file content(s)...
		 * --BbC04y--
		 * --AaB03x--
		 * --------------------------------------------------------------------------
		 *
		 * header and content section are separate by two CRLF, all other sections and
		 * values are separated by a single CRLF. The HTTP request body (content) itself
		 * produces a composite data structure consisting one or multiple separates
		 * parts or sections. Each of the parts is/must started by a structured header,
		 * which fully qualifies the related data.
		 */
		try (final ByteArrayOutputStream content = new ByteArrayOutputStream()) {
			if (this.parts != null && !this.parts.isEmpty()) {
				boolean firstPart = true;
				for (final IMultiPartContent part : this.parts) {
					// Every part after the first starts with the CRLF that ends the previous
					// part's content.
					if (!firstPart) {
						content.write(CRLF.getBytes());
					}
					firstPart = false;
					// The opening boundary is written before the type check, so a part of an
					// unsupported type still leaves an empty boundary section behind.
					content.write(("--" + boundary + CRLF).getBytes());
					if (part instanceof MultiPartFileContent) {
						writeFileContent(content, (MultiPartFileContent) part);
					} else {
						ThrowableUtil.logWarn(RestLogger.getLogger(), String.format(
								"unsupported multi-part content of type '%s' found, will be skipped",
								part.getClass().getName()), null);
					}
				}
				// This is always true inside the enclosing check. It writes the CRLF that ends the
				// last part's content before the next boundary line.
				if (this.parts.size() > 0) {
					content.write(CRLF.getBytes());
				}
			}
			// add basic parameter (currently the JSON f)
			content.write(("--" + boundary + CRLF).getBytes());
			// " content-disposition: form-data; name=\"?\""
			content.write("Content-Disposition: form-data; name=\"f\"\r\n".getBytes());
			// necessary gap as new line between header and content
			content.write(CRLF.getBytes());
			// The format value is sent as the first form field even when there are no file parts
			// or parameters, so every body has at least one section.
			content.write(Enum_Request_Format.PJSON.value().getBytes());

			// add HTTP request parameters
			for (final NvParameter param : getParameters()) {
				// This CRLF ends the previous section's content; the first time round it ends the
				// "f" value.
				content.write(CRLF.getBytes());
				content.write(("--" + boundary + CRLF).getBytes());
				// " content-disposition: form-data; name=\"?\""
				content.write("Content-Disposition: form-data; name=\"".getBytes());
				// Names and values are encoded in UTF-8. Header text and boundaries use the
				// platform default charset through getBytes().
				content.write(param.getName().getBytes(CharsetType.UTF_8.getCharsetName()));
				content.write(("\"" + CRLF).getBytes());
				// necessary gap as new line between header and content
				content.write(CRLF.getBytes());
				// A parameter whose value is null fails here, and the IOException handler does not
				// catch that failure.
				content.write(param.getValue().getBytes(CharsetType.UTF_8.getCharsetName()));
			}
			// write teardown closing sequence '--AaB03x--'
			content.write(CRLF.getBytes());
			content.write(("--" + boundary + "--" + CRLF).getBytes());
			final byte[] bytes = content.toByteArray();
			// The byte array is captured once, so the returned content gives the same bytes on
			// every call.
			return () -> bytes;
		} catch (final IOException ex) {
			throw ThrowableUtil.wrap(
					String.format("unable to generate multi-part content for operation '%s'",
							this.getUrlWorker().getOperationName()),
					ex);
		}
	}

	/**
	 * Writes the header and content of one file part. Binary parts declare binary transfer
	 * encoding, and text parts add a UTF-8 charset. Any other file type gets no Content-Type line
	 * at all.
	 */
	private static void writeFileContent(ByteArrayOutputStream content, MultiPartFileContent part) throws IOException {
		content.write(("Content-Disposition: form-data; " + "name=\"" + part.getName() + "\"" + "; " + "filename=\""
				+ part.getFileName() + "\"" + CRLF).getBytes());
		if (part instanceof MultiPartBinaryFileContent) {
			content.write(("Content-Type: " + part.getContentType() + CRLF).getBytes());
			content.write(("Content-Transfer-Encoding: binary" + CRLF).getBytes());
		} else if (part instanceof MultiPartTextFileContent) {
			content.write(("Content-Type: " + part.getContentType() + "; charset=UTF-8" + CRLF).getBytes());
		}
		// The empty line that separates a part's headers from its content.
		content.write(CRLF.getBytes());
		content.write(part.getContent());
		content.flush();
	}
}
