/*
 * Copies another parameter's name and raw value, and unescapes HTML 4 entities on every getValue
 * call, so a stored &amp; is returned as &.
 */
package com.tormerel.core.connectivity.param;

import org.apache.commons.text.StringEscapeUtils;

public class UnescapedNvParameter extends NvParameter {

    public UnescapedNvParameter(NvParameter originalParam) {
        super(originalParam.getName(), originalParam.getValue());
    }

    @Override
    public String getValue() {
        return StringEscapeUtils.unescapeHtml4(super.getValue());
    }
}
