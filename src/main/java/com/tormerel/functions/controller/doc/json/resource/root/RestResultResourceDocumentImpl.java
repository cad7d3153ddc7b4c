/*
 * Result envelope for a document collection, exposed to Gson as status, executionMs and
 * collection. It is one of the IRestResourceRoot results, so code can read the status and set the
 * timing without knowing the payload type. Only executionMs has a setter here. The private status
 * and collection fields get values only by reflection, such as Gson deserialization.
 */
package com.tormerel.functions.controller.doc.json.resource.root;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.functions.controller.doc.json.dto.EStatus;
import com.tormerel.functions.controller.doc.json.resource.RestResourceDocumentCollImpl;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Rest result holding a document collection.
 *
 */
public class RestResultResourceDocumentImpl implements IRestResourceRoot {

  @Expose
  @SerializedName("status")
  private EStatus status;

  @Expose
  @SerializedName("executionMs")
  private long executionMs;

  @Expose
  @SerializedName("collection")
  private RestResourceDocumentCollImpl collection;

  @Override
  public EStatus getStatus() {
    return status;
  }

  @Override
  public long getExecutionMs() {
    return executionMs;
  }

  @Override
  public void setExecutionMs(long executionMs) {
    this.executionMs = executionMs;
  }

  public RestResourceDocumentCollImpl getCollection() {
    return collection;
  }

  @Override
  public String toString() {
    // The multi-line style prints one field per line, and the collection appears through its own
    // toString.
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("status", status);
    builder.append("executionMs", executionMs);
    builder.append("collection", collection);

    return builder.toString();
  }
}
