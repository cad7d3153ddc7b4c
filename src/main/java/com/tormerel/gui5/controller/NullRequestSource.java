/*
 * Status tracker whose getRequest always returns null, for status mapping without a request.
 */
package com.tormerel.gui5.controller;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.util.StatusTracker;

public class NullRequestSource extends StatusTracker<Request> {

	@Override
	public Request getRequest() {
		return null;
	}
}
