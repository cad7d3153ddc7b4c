/*
 * Status tracker with no request behind it: getRequest always returns null, and addAndLogError
 * first wraps every throwable as unchecked via ThrowableUtil.wrap. getError is final, so
 * subclasses cannot change how the error is read.
 */
package com.tormerel.core.sessionmanagement.subsession;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;

public class SessionErrorContext extends StatusTracker<Request> {

    @Override
    public Request getRequest() {
        return null;
    }

    @Override
    public UncheckedException addAndLogError(Throwable t) {
        return super.addAndLogError(ThrowableUtil.wrap(t));
    }

    @Override
    public final UncheckedException getError() {
        return super.getError();
    }

}
