/*
 * Pairs a format name with an optional URL that is parsed once at construction.
 */
package com.tormerel.functions.geoserver.wms;

import com.tormerel.core.util.ThrowableUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WmsUrlFormat {
	private final String format;
	private final URL url;

	public WmsUrlFormat(String format, String url) {
		this.format = format;
		try {
			// A null, empty or blank string gives no URL, and hasUrl then returns false.
			if (StringUtils.isNotBlank(url)) {
				this.url = new URL(url);
			} else {
				this.url = null;
			}
		} catch (MalformedURLException e) {
			// A malformed string is rethrown as the unchecked exception that ThrowableUtil.wrap
			// builds, with the string in its message.
			throw ThrowableUtil.wrap(String.format("URL is not valid: %s", url), e);
		}
	}

	public final String getFormat() {
		return format;
	}

	public final URL getUrl() {
		return url;
	}

	public boolean hasUrl() {
		return url != null;
	}

	@Override
	public String toString() {
		ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.append("url", url);
		b.append("format", format);
		return b.toString();
	}
}
