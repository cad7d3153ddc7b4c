/*
 * Result envelope for a feature collection, exposed to Gson as status, executionMs and collection.
 * It is the only one of the three shown results with setters for status and collection, so code
 * can build it directly as well as receive it through deserialization.
 */
package com.tormerel.functions.controller.doc.json.resource.root;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.functions.controller.doc.json.dto.EStatus;
import com.tormerel.functions.controller.doc.json.resource.RestResourceFeatureCollImpl;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Rest result holding a feature collection.
 *
 */
public class RestResultResourceFeatureImpl implements IRestResourceRoot {

  @Expose
  @SerializedName("status")
  private EStatus status;

  @Expose
  @SerializedName("executionMs")
  private long executionMs;

  @Expose
  @SerializedName("collection")
  private RestResourceFeatureCollImpl collection;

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

  public RestResourceFeatureCollImpl getCollection() {
    return collection;
  }

  /**
   * This setter lets code build a result directly, while the document and fault results take their
   * status only from deserialization.
   */
  public void setStatus(EStatus status) {
    this.status = status;
  }

  /**
   * The collection is stored as given and not copied, so a later change to it shows in this
   * result.
   */
  public void setCollection(RestResourceFeatureCollImpl collection) {
    this.collection = collection;
  }

  @Override
  public String toString() {
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("status", status);
    builder.append("executionMs", executionMs);
    builder.append("collection", collection);

    return builder.toString();
  }
}
