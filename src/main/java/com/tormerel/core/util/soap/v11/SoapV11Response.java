/*
 * Builds a SOAP 1.1 response from a parsed envelope. The constructor either throws, reporting the
 * fault's code, string, actor and detail entries, or stores the body's single element. getContent
 * returns that element, and getResponseType reports SOAP_1_1.
 */
package com.tormerel.core.util.soap.v11;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.soap.request.SoapResponse;
import com.tormerel.core.util.soap.v11.config.Envelope;
import com.tormerel.core.util.soap.v11.config.Fault;

import java.util.List;

import org.w3c.dom.Element;

public class SoapV11Response extends SoapResponse {

    /**
     * Assigned only when the body holds exactly one element.
     */
    private final Element content;

    public SoapV11Response(final HttpResponseCode responseCode, final Envelope envelope) {
        super(responseCode);

        // The fault check runs first, so a faulted envelope throws before its element count is
        // examined.
        Fault fault = envelope.getBody().getFault();
        if (fault != null) {
            StringBuilder sb = new StringBuilder();
            // Only the fault code's local part is kept, without its namespace.
            sb.append("FaultCode: ").append(fault.getFaultcode().getLocalPart()).append(FileUtil.NEW_LINE);
            sb.append("FaultString: ").append(fault.getFaultstring()).append(FileUtil.NEW_LINE);
            // A null actor is written as the text null by StringBuilder.append.
            sb.append("FaultActor: ").append(fault.getFaultactor()).append(FileUtil.NEW_LINE);
            if (fault.getDetail() != null) {
                for (Object obj : fault.getDetail().getAnies()) {
                    // Each detail entry gets its own line, so two entries yield two Detail lines.
                    sb.append("Detail: ").append(String.valueOf(obj)).append(FileUtil.NEW_LINE);
                }
            }
            throw new UncheckedException(sb.toString(), null, LOG_ERROR_CODE.SOAP_FAILURE);
        }

        // the soap body must contain exactly one node
        List<Element> anies = envelope.getBody().getAnies();
        if (anies.size() == 1) {
            this.content = anies.get(0);
        } else {
            // An empty body gives the message "invalid number of nodes in soap body: 0".
            throw ThrowableUtil.wrap("invalid number of nodes in soap body: " + anies.size(), (Throwable) null);
        }
    }

    @Override
    public AUrlResponse.RESPONSE_TYPE getResponseType() {
        return AUrlResponse.RESPONSE_TYPE.SOAP_1_1;
    }

    @Override
    public Element getContent() {
        return content;
    }

}
