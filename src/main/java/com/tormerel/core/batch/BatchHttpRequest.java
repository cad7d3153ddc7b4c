/*
 * Servlet request wrapper for batch calls that reports itself as not an add-in request.
 */
package com.tormerel.core.batch;

import com.tormerel.core.util.http.servlet.ServletRequestWrapper;

import javax.servlet.http.HttpServletRequest;

public class BatchHttpRequest extends ServletRequestWrapper {

	public BatchHttpRequest(HttpServletRequest delegate) {
		super(delegate);
	}

	@Override
	protected boolean isAddIn() {
		return false;
	}

}
