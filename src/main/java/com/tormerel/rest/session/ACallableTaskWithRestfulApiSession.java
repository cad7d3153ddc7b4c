/*
 * Runs a task's process body inside a temporary REST API session. call creates a subsession named
 * after the task, invokes process, and removes the subsession in every case, reporting the outcome
 * through the onStart, onEnd and onError hooks.
 */
package com.tormerel.rest.session;

import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.thread.AbstractTask;
import com.tormerel.core.thread.CallableTask;

/**
 * Helper implementation for session handling of rest tasks
 *
 * @param <V>
 *            Return type of task
 */
public abstract class ACallableTaskWithRestfulApiSession<V> extends AbstractTask implements CallableTask<V>, IWithRestfulApiSession {

    /**
     * Constructor
     *
     * @param name
     *            Task name
     */
    protected ACallableTaskWithRestfulApiSession(String name) {
        super(name);
    }

    protected abstract V process() throws Exception;

    @Override
    public final V call() throws Exception {
        // A skipped task returns null without creating or removing any session.
        if (isSkipping()) {
            return null;
        }
        WebSessionSlot subsessionReference = null;
        try {
            onStart();
            subsessionReference = createSubsessionReference(getName());
            V result = process();
            onEnd();
            return result;
        } catch (Exception e) {
            onError(e);
            throw e;
        } finally {
            // Runs after success and after failure. If onStart throws before the slot is created,
            // null is passed here.
            removeSubsession(subsessionReference);
        }
    }
}
