/*
 * Base for tasks run as Callables. The constructor wraps the caller's WebSession in a holder.
 * call() later fetches that session, sets it as the current subsession on the running thread, and
 * delegates to the subclass's executeTask(). Subclasses share the timed logger and the status map
 * declared here: they fill the map while executing and hand it to their result.
 */
package com.tormerel.functions.impl.batch;

import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.EnumMap;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * Abstract superclass for implementations of {@link BatchTask}.
 *
 * @param <R>
 */
public abstract class AbstractBatchTask<R> implements BatchTask<R> {
	
    /**
     * Set once from SessionHolders.createHolder. call() fails with an IllegalArgumentException
     * from Validate if the holder no longer yields a session.
     */
    protected final WebSessionSlot sessionRef;

	private String taskDescription;

    // Log
    private static final Logger logger = Logs.THREAD;

	/**
	 * Each subclass creates a new one at the start of its execute(); until then it is null.
	 */
	protected TimedAction taskLogger;

	/**
	 * Keyed log context such as ACTION, STATUS and DURATION. Subclasses pass this same map
	 * instance to their result rather than a copy.
	 */
	protected EnumMap<LogContextKey, String> statuses = new EnumMap<>(LogContextKey.class);
    
    /**
     * Creates the task and keeps a holder of the given session in {@link #sessionRef}.
     * @param session (not null)
     */
    public AbstractBatchTask(WebSession session) {
    	Validate.notNull(session, "Argument session must not be null!");
    	sessionRef = SessionHolders.createHolder(session);
    }
    
    protected static Logger getLogger() {
		return logger;
	}
    
	@Override
	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}
	
	@Override
	public String getTaskDescription() {
		// A null or blank description reads back as the literal 'n/a', so log messages built from
		// it never show an empty value.
		return StringUtils.isBlank(this.taskDescription) ? "'n/a'" : this.taskDescription; 
	}
	
	protected abstract R executeTask();
    
    /**
     * Finally calls the task.
     * @return result
     * @throws Exception 
     */
    @Override
    public R call() throws Exception {
    	Optional<WebSession> session = sessionRef.getSession();
    	Validate.isTrue(session.isPresent(), "subsession must be present to call a batch task!");
    	final WebSession currentSession = session.get();
    	// This must come before executeTask, so the subclass work runs with this session set as
    	// current on whatever thread calls the task.
    	SubsessionManager.setCurrent(currentSession);
		return executeTask();
    }
    
    @Override
    public String toString() {
		final ToStringBuilder toStringBuilder = new ToStringBuilder(this);
		toStringBuilder.append("sessionRef", sessionRef);
		toStringBuilder.append("taskDescription", taskDescription);
		return toStringBuilder.toString();
    }
}
