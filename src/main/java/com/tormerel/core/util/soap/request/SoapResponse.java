package com.tormerel.core.util.soap.request;

import com.tormerel.core.util.net.response.AUrlResponse;
import org.w3c.dom.Element;

public abstract class SoapResponse {

	public abstract AUrlResponse.RESPONSE_TYPE getResponseType();

	public abstract Element getContent();
}
