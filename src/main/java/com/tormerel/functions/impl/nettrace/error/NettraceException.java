/*
 * Unchecked net trace error that can be obtained only through create, which returns the new
 * exception as wrapped by ThrowableUtil.wrap, so callers receive an UncheckedException rather than
 * necessarily this type.
 */
package com.tormerel.functions.impl.nettrace.error;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;

public class NettraceException extends UncheckedException {

	private static final long serialVersionUID26 = -3850696749056460744L;

	private NettraceException(String msg) {
		super(msg, null, null);
	}

	public static UncheckedException create(String msg) {
		return ThrowableUtil.wrap(new NettraceException(msg));
	}

}
