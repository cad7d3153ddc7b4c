/*
 * Collects configuration errors for parameters: each record call turns its input into a
 * ConfigParameterException, logs it at once and keeps it in a synchronized list, from which
 * findError later returns the first non-recoverable error with a given code.
 */
package com.tormerel.core.config;

import com.tormerel.core.util.IErrorCode;

import com.tormerel.core.util.IErrorCode;

import com.tormerel.core.util.IErrorCode;

import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.UncheckedException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Encapsulated log of parameters' erros
 */
class ParameterErrorLog {
  
  private final List<ConfigParameterException> errors = new ArrayList<ConfigParameterException>();

  ParameterErrorLog() {
  }

  void record(ConfigParameter parameter, String message, Throwable t, IErrorCode code, Object ... userMessageArgs) {
    
    // User message arguments are pushed into the cause only when it is an UncheckedException
    // carrying the very same code object.
    if(t instanceof UncheckedException && ArrayUtils.isNotEmpty(userMessageArgs)) {
      UncheckedException e = (UncheckedException)t;
      applyUserMessage(code, e, userMessageArgs);
    }
    ConfigParameterException configException = ConfigExceptionFactory.createWithCode(parameter, message, t, code, null, userMessageArgs);
    configException.log();
    
    synchronized (errors) {
      errors.add(configException);
    }
  }

  /** Same as {@link #record(ConfigParameter, String, Throwable, IErrorCode, Object...)}. */
  void add(ConfigParameter parameter, String message, Throwable t, IErrorCode code, Object ... userMessageArgs) {
    record(parameter, message, t, code, userMessageArgs);
  }

  private static void applyUserMessage(IErrorCode errorCode, UncheckedException e, Object ... args) {
    if(e.getCode() == errorCode){
      e.setUserMessage(errorCode, args);
    }
  }

  ConfigParameterException findError(IErrorCode forCode) {

    synchronized (errors) {
      if(CollectionUtils.isNotEmpty(errors)){
        
        // Scanning also prunes: recoverable errors met before a match are removed, while those
        // after the match stay, because the loop returns at the first hit.
        for (Iterator<ConfigParameterException> iterator = errors.iterator(); iterator.hasNext();) {
          ConfigParameterException error = iterator.next();
          
          if (error.isRecoverable()) {
            // Recoverable errors are dropped
            iterator.remove();
          } else if(error.isCode(forCode)) {
            return error;
          }
        }
      }
    }
    // Null when the list is empty or no non-recoverable error has the code.
    return null;
  }
}
