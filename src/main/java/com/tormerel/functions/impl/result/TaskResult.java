package com.tormerel.functions.impl.result;

import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.UncheckedException;

import java.util.EnumMap;

/**
 * Represents the result of an executed batch task.
 */
public interface TaskResult {
	
	 /**
     * Returns the name of the executed task, e.g. the task description of the batch task.
     * @return name
     */
	String getName();
	
    /** 
     * Returns success or failure of the task.
     * @return success
     */
    boolean isSuccess();
    
    /**
     * Returns true if some kind of exception has happened.
     * @return exception != null
     */
    boolean hasException();
    
    /**
     * Returns attached exception or null.
     * @return exception
     */
    UncheckedException getException();
    
    /**
     * Sets the status map.
     * @param statuses
     */
    void setStatus(EnumMap<LogContextKey, String> statuses);
    
    /**
     * Returns the statuses.
     * @return statuses
     */
    EnumMap<LogContextKey, String> getStatus();
}
