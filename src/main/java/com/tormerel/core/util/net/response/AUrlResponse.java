/*
 * Holds what every URL response shares: the HTTP response code, an optional cookie and mime type,
 * an error message and the header fields of the received response. Each subclass names its own
 * kind through getResponseType. The nested RESPONSE_TYPE enum ties each kind to a content
 * category, and reports whether a given category fits that kind and whether the kind is textual.
 * Header fields are added one at a time after construction and read back through a read-only view.
 */
package com.tormerel.core.util.net.response;

import com.tormerel.core.util.net.ContentCategory;
import com.tormerel.core.util.net.MimeType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Abstract Class representing the possible contents of a URL response
 *
 */
public abstract class AUrlResponse {

	/**
	 * Final and set only by the constructors; containsError reads its success flag.
	 */
	private final HttpResponseCode responseCode;

	private String cookie;

	private String errorMessage;

	/**
	 * the mime type of the response
	 */
	private MimeType mimeType;

	/**
	 * the header fields contained in the original response
	 */
	private Map<String, String> originalHeaderFields;

	protected AUrlResponse(final HttpResponseCode responseCode) {
		this(responseCode, null, null);
	}

	protected AUrlResponse(final HttpResponseCode responseCode, final MimeType mimeType) {
		this(responseCode, mimeType, null);
	}

	/**
	 * The two shorter constructors delegate here, passing null for an omitted mime type or cookie;
	 * the error message starts as null and the header map starts empty.
	 */
	protected AUrlResponse(final HttpResponseCode responseCode, final MimeType mimeType, final String cookie) {
		this.responseCode = responseCode;
		this.cookie = cookie;
		this.mimeType = mimeType;
		this.originalHeaderFields = new HashMap<>();
	}

	public abstract RESPONSE_TYPE getResponseType();

	/**
	 * @return the mime type of the response according to the http response header
	 */
	public MimeType getMimeType() {
		return mimeType;
	}

	public HttpResponseCode getResponseCode() {
		return responseCode;
	}

	public String getCookie() {
		return cookie;
	}

	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void putOriginalHeaderField(final String name, final String value) {
		// A repeated name replaces the earlier value, since the map keeps one value per key.
		this.originalHeaderFields.put(name, value);
	}

	/**
	 * The view cannot be modified by callers, but it reflects later putOriginalHeaderField calls.
	 */
	public Map<String, String> getOriginalHeaderFields() {
		/* unmodifiable collection */
		return Collections.unmodifiableMap(this.originalHeaderFields);
	}

	public String getErrorMessage() {
		// Null, empty and whitespace-only messages such as "  " all come back as ""; toString
		// shows the raw stored value instead.
		return StringUtils.isNotBlank(errorMessage) ? errorMessage : "";
	}

	public boolean containsError() {
		return !responseCode.isSuccess();
	}

	/* **************************** begin subclasses ************************ */
	public static enum RESPONSE_TYPE {
		SOAP_1_1(ContentCategory.XML),
		SOAP_1_2(ContentCategory.XML),
		CUSTOM_SOAP_1_1(ContentCategory.XML),
		IMG(ContentCategory.IMG),
		DOM(ContentCategory.XML),
		SAX(ContentCategory.XML),
		XSD(ContentCategory.XML),
		PDF(ContentCategory.PDF),
		TXT(ContentCategory.TXT),
		HTML(ContentCategory.HTML),
		BING_REST(ContentCategory.XML),
		LOCATOR(ContentCategory.TXT),
		JSON(ContentCategory.TXT),
		/**
		 * A null category lets ANY match every content category, and isText returns false for
		 * it.
		 */
		ANY(null),
		UNRECOGNIZED(ContentCategory.UNKNOWN);

		private final ContentCategory contentType;

		private RESPONSE_TYPE(final ContentCategory contentType) {
			this.contentType = contentType;
		}

		/**
		 * DOM.matches(XML) is true and DOM.matches(TXT) is false; a null argument matches only
		 * ANY.
		 */
		public boolean matches(final ContentCategory contentType) {
			return this.contentType == null || this.contentType == contentType;
		}

		public boolean isText() {
			return contentType != null && contentType.isTextual();
		}
	}

	/* ***************************** end subclasses *************************/

	@Override
	public String toString() {
		// The multi-line output leaves out the mime type and header fields, and asks the subclass
		// for its response type.
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("responseCode", responseCode);
		builder.append("cookie", cookie);
		builder.append("errorMessage", errorMessage);
		builder.append("responseType", getResponseType());
		return builder.toString();
	}
}
