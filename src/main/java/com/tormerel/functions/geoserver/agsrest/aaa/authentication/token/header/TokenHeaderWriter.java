package com.tormerel.functions.geoserver.agsrest.aaa.authentication.token.header;

import com.tormerel.comm.IToken;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.TokenHeaders;

/**
 * Writes a token into the headers of a request.
 */
public final class TokenHeaderWriter {

    private TokenHeaderWriter() {
    }

    /**
     * Adds the token to the headers, as {@link TokenHeaders#applyToken(IToken, HeaderSet)}.
     */
    public static void applyTo(final IToken token, final HeaderSet headers) {
        TokenHeaders.applyToken(token, headers);
    }
}
