/*
 * Result envelope for a failure, exposed to Gson as status, executionMs and fault. It fills the
 * same IRestResourceRoot role as the document and feature results, with a fault object where they
 * carry a collection. Status and fault have no setters, so they are filled by reflection, such as
 * Gson deserialization.
 */
package com.tormerel.functions.controller.doc.json.resource.root;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.functions.controller.doc.json.dto.EFaultDto;
import com.tormerel.functions.controller.doc.json.dto.EStatus;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Rest result holding a fault.
 *
 */
public class RestResultResourceFaultImpl implements IRestResourceRoot {
  @Expose
  @SerializedName("status")
  private EStatus status;

  @Expose
  @SerializedName("executionMs")
  private long executionMs;

  /**
   * The fault payload sits under the JSON key "fault", not "collection", which is how it differs
   * on the wire from the collection results.
   */
  @Expose
  @SerializedName("fault")
  private EFaultDto fault;

  @Override
  public EStatus getStatus() {
    return status;
  }

  @Override
  public void setExecutionMs(long executionMs) {
    this.executionMs = executionMs;
  }

  @Override
  public long getExecutionMs() {
    return executionMs;
  }

  public EFaultDto getFault() {
    return fault;
  }

  @Override
  public String toString() {
    // A null fault or status prints as a null entry, not as an exception.
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("status", status);
    builder.append("executionMs", executionMs);
    builder.append("fault", fault);

    return builder.toString();
  }
}
