/*
 * Carries a JSON reply: the status, MIME type and cookie are kept by the superclass, and the raw
 * body bytes are kept here unparsed.
 */
package com.tormerel.core.util.json;

import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class JsonUrlResponse extends AUrlResponse {
    /**
     * Body bytes exactly as received; nothing in this class decodes them.
     */
    private final ContentBytes content;

    public JsonUrlResponse(HttpResponseCode responseCode, MimeType mimeType, final String cookie,
                           final ContentBytes content) {
        super(responseCode, mimeType, cookie);
        this.content = content;
    }

    public ContentBytes getContent() {
        return content;
    }

    /**
     * Lets callers holding an AUrlResponse pick JSON handling without an instanceof check.
     */
    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.JSON;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this,
                ToStringStyle.MULTI_LINE_STYLE);
        // Puts the superclass fields first so the multi-line dump shows status, type and cookie
        // before the content.
        builder.appendSuper(super.toString());
        builder.append("content", content);

        return builder.toString();
    }
}
