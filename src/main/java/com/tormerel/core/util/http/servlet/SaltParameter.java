/*
 * Turns a salt request parameter into a long. A null parameter or a non-numeric value is rejected
 * before construction. Instances are marked for a long-lived application cache.
 */
package com.tormerel.core.util.http.servlet;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@CachedObject(getScope = CachedObject.CacheScope.APPLI_LONG, getName = "Salt parameters")
public class SaltParameter {

	private long value;

	private SaltParameter(HttpParam httpParam) {
		value = Long.parseLong(httpParam.getRawValue());
	}

	public static SaltParameter fromParam(HttpParam httpParam) {
		if (httpParam == null) {
			throw ThrowableUtil.create("Parameter with \"salt\" must not be null!");
		} else {
			// Validation runs before the constructor, so a bad value surfaces as a logged
			// IllegalArgumentException rather than a raw NumberFormatException.
			validateNumber(httpParam.getRawValue());
			return new SaltParameter(httpParam);
		}
	}

	private static void validateNumber(String salt) {
		try {
			// The parse result is discarded and parsed again in the constructor; e.g. "42" passes
			// and "4a" throws.
			Long.parseLong(salt);
		} catch (NumberFormatException e) {
			Logs.CONTROLLER.error(e);
			throw new IllegalArgumentException("Parameter value with \"salt\" must be a number!");
		}
	}

	public long getValue() {
		return value;
	}

	@Override
	public String toString() {
		ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		toStringBuilder.append("value", value);
		return toStringBuilder.toString();
	}
}
