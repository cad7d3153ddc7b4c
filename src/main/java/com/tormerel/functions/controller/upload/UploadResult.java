/*
 * Holds the outcome of one upload service call, either a collection of entries or an error, with
 * no check that only one is set.
 */
package com.tormerel.functions.controller.upload;

import com.tormerel.comm.beans.esri.Type_Error;
import com.tormerel.comm.beans.ssc.Type_Upload_Protocol_Entry;

import java.util.Collection;

/**
 * The result of an upload request contains either some entries or an error.
 */
public final class UploadResult {
    
  private Collection<Type_Upload_Protocol_Entry> entries;
  private Type_Error error;
  
  public Collection<Type_Upload_Protocol_Entry> getEntries() {
    return entries;
  }
  
  public void setEntries(final Collection<Type_Upload_Protocol_Entry> entries) {
    this.entries = entries;
  }

  public Type_Error getError() {
    return error;
  }
  
  public void setError(final Type_Error error) {
    this.error = error;
  }
  
  /**
   * Only the error decides failure; the entries are not consulted, and null entries still count as
   * success.
   */
  public boolean hasError() {
    return error != null;
  }
}
