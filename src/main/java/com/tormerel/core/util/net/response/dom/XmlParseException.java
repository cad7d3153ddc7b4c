package com.tormerel.core.util.net.response.dom;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.net.response.HttpResponseCode;

/**
 * Thrown when the XML content of a response can not be parsed
 *
 */
public class XmlParseException extends UncheckedException {

	private static final long serialVersionUID = -6280448416708277305L;

	public XmlParseException(final Exception cause, final HttpResponseCode responseCode) {
		// responseCode must be non-null, otherwise building the message throws a
		// NullPointerException.
		super("Parsing the XML content of the response failed, with response code: " + responseCode.toString(), cause, CLIENT_ERROR_CODE.CAN_NOT_PARSE_XML);
	}
}
