package com.tormerel.core.util.soap.v12;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.soap.common.SoapResponse;
import com.tormerel.core.util.soap.v12.config.Envelope;
import com.tormerel.core.util.soap.v12.config.Fault;
import com.tormerel.core.util.soap.v12.config.Reasontext;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBIntrospector;

import org.w3c.dom.Element;

/**
 * Wraps a parsed SOAP 1.2 envelope; a body Fault is turned into an exception while the response is
 * being constructed.
 */
public class Soap12Response extends SoapResponse {

  private final Element content;

  public Soap12Response(HttpResponseCode response, Envelope env) {
    super(response);
    Object obj = env.getBody().getAny();

    // A plain DOM element is the payload and is kept as the content.
    if (obj instanceof Element) {
      this.content = (Element) obj;

    } else if (obj instanceof JAXBElement || obj instanceof Fault) {
      // The body binds a Fault to its class (lax); JAXBIntrospector reads it either way.
      // Content is set before the fault check because a final field must be assigned on every
      // path; a JAXBElement that is not a Fault leaves content null.
      this.content = null;

      Object value = JAXBIntrospector.getValue(obj);

      if (value instanceof Fault) {
        Fault f = (Fault) value;

        StringBuilder sb = new StringBuilder();
        // Only the local part of the fault code is reported, so its namespace prefix is dropped.
        sb.append("Code: ").append(f.getCode().getValue().getLocalPart()).append(FileUtil.NEW_LINE);

        for (Reasontext t : f.getReason().getTexts()) {
          sb.append("Reason: ").append(t.getValue()).append(FileUtil.NEW_LINE);
        }

        throw new UncheckedException(sb.toString(), null, LOG_ERROR_CODE.SOAP_FAILURE);
      }

    } else {
      // Null body content also reaches this branch and throws a NullPointerException from
      // obj.getClass().
      throw ThrowableUtil.wrap("unhandled object type: " + obj.getClass(), (Throwable) null);
    }
  }

  @Override
  public AUrlResponse.RESPONSE_TYPE getResponseType() {
    return AUrlResponse.RESPONSE_TYPE.SOAP_1_2;
  }

  @Override
  public Element getContent() {
    return this.content;
  }
}
