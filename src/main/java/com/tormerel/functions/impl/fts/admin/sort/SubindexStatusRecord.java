/*
 * Holds one subindex's resolved status plus detail values set after construction, and renders them
 * in three forms: an XML "record" element with one child per subindex part, a flat table row, and
 * a short string. The subindex, state, message and config message are fixed at construction. The
 * resolver fills the remaining fields through the setters, and the rendering methods read whatever
 * has been set by then. Unset fields are passed to toText as null.
 */
package com.tormerel.functions.impl.fts.admin.sort;

import com.tormerel.comm.util.Objects;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.functions.impl.fts.admin.FtsSubindex;
import com.tormerel.functions.impl.fts.admin.FtsSubindexDefinition;
import com.tormerel.functions.impl.fts.admin.IndexScope;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** Provides information about the current subindex status. */
public class SubindexStatusRecord implements StatusRecord {

  private final FtsSubindex subindex;
  private final SubindexStatus status;
  private final String message;
  private final String configMessage;
  /**
   * Unlike the four fields above, the error id is settable after construction, so the resolver can
   * replace the constructor's value.
   */
  private String errorId;
  private String errorMessage;
  private String errorTime;
  private String jsxid;
  private String batchCommand;
  private String indexedObjects;
  /**
   * The numeric count, besides being rendered, decides in canDeleteSubindex whether deletion is
   * offered regardless of state.
   */
  private Long indexedObjectsNr;
  private String createdAt;
  private String createDuration;
  private Long createDurationInSec;

  /** constructor for internal use. */
  SubindexStatusRecord(
      FtsSubindex subindex,
      SubindexStatus status,
      String message,
      String errorId,
      String configMessage) {
    this.subindex = subindex;
    this.status = status;
    this.message = message;
    this.errorId = errorId;
    this.configMessage = configMessage;
  }

  @Override
  public SubindexStatus getState() {
    return status;
  }

  public String getMessage() {
    return message;
  }

  public String getErrorId() {
    return errorId;
  }

  @Override
  public void setJsxId(String jsxid) {
    this.jsxid = jsxid;
  }

  public void setErrorId(String errorId) {
    this.errorId = errorId;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setErrorTime(String errorTime) {
    this.errorTime = errorTime;
  }

  public void setBatchCommand(String batchCommand) {
    this.batchCommand = batchCommand;
  }

  public void setIndexedObjects(String indexedObjects) {
    this.indexedObjects = indexedObjects;
  }

  public void setIndexedObjectsNr(Long indexedObjectsNr) {
    this.indexedObjectsNr = indexedObjectsNr;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public void setCreateDuration(String createDuration) {
    this.createDuration = createDuration;
  }

  /**
   * Any Number is narrowed with longValue, so a fractional 12.9 seconds is stored as 12 and null
   * stays null.
   */
  public void setCreateDurationInSec(Number createDurationInSec) {
    this.createDurationInSec =
        null == createDurationInSec ? null : (Long) createDurationInSec.longValue();
  }

  @Override
  public AnyElement toElement() {
    // The top-level attributes describe the whole subindex, while the child records built below
    // describe its individual parts.
    AnyElement record = new AnyElement("record");
    record.setAttribute("jsxid", toText(jsxid));
    record.setAttribute("weighting", toText(subindex.getVersionString()));
    record.setAttribute("subindexId", toText(subindex.getSubindexName()));
    record.setAttribute("subindexName", toText(subindex.getShortSubindexName()));
    record.setAttribute("type", toText(getTypeLabel()));
    record.setAttribute("batchCommand", toText(this.batchCommand));
    record.setAttribute("layerName", toText(subindex.getLayerName()));
    record.setAttribute("definitionQuery", toText(subindex.getFirstPartLabel()));
    record.setAttribute("projects", toText(subindex.getJoinedLayerNames()));
    record.setAttribute("indexedObjects", toText(this.indexedObjects));
    record.setAttribute("indexedObjectsNr", toText(this.indexedObjectsNr));
    record.setAttribute("status", toText(status.getLabel()));
    record.setAttribute("createdAt", toText(createdAt));
    record.setAttribute("createDuration", toText(createDuration));
    record.setAttribute("createDurationInSec", toText(createDurationInSec));
    record.setAttribute("canDeleteSubindex", toText(canDeleteSubindex()));
    record.setAttribute("canRecreateSubindex", toText(canRecreateSubindex()));
    record.setAttribute("canShowDetails", toText(String.valueOf(subindex.hasParts())));
    record.setAttribute("errorMessage", toText(errorMessage));
    record.setAttribute("errorId", toText(errorId));
    record.setAttribute("errorTime", toText(errorTime));

    // one child record per subindex part
    int num = 1;
    for (FtsSubindexDefinition part : subindex.getSubindexParts()) {
      AnyElement indexConfiguration = new AnyElement("record");
      indexConfiguration.setAttribute(
          "jsxid", toText(String.valueOf(this.jsxid + "_" + num + "details")));
      indexConfiguration.setAttribute("weighting", toText(String.valueOf(part.getBoostFactor())));
      indexConfiguration.setAttribute("projectName", toText(part.getIdentifier()));
      indexConfiguration.setAttribute("queryName", toText(part.getLayerName()));
      indexConfiguration.setAttribute("searchFields", toText(part.getSearchFieldString()));
      indexConfiguration.setAttribute("resultFields", toText(part.getResultFieldString()));
      indexConfiguration.setAttribute("filterFields", toText(part.getFilterFieldString()));
      indexConfiguration.setAttribute("lookupFields", toText(part.getAllFieldString()));
      indexConfiguration.setAttribute("statusFields", toText(part.getStatusExpression()));
      record.appendChild(indexConfiguration);
      num++;
    }
    // These five attribute names also appear on each child, where they carry per-part values; here
    // they hold the subindex-wide values.
    record.setAttribute("searchFields", toText(this.subindex.getSearchFieldList()));
    record.setAttribute("resultFields", toText(this.subindex.getResultFieldList()));
    record.setAttribute("filterFields", toText(subindex.getFieldNamesText()));
    record.setAttribute("lookupFields", toText(subindex.getLookupConfigText()));
    record.setAttribute("statusFields", toText(subindex.getStatusFieldsError()));
    return record;
  }

  /**
   * More than one indexed object always allows deletion, otherwise the state decides; e.g. MISSING
   * with 5 objects gives "true", but MISSING with 1 object gives "false" because MISSING is not
   * settled.
   */
  private String canDeleteSubindex() {
    if (indexedObjectsNr != null && indexedObjectsNr > 1L) {
      return String.valueOf(Boolean.TRUE);
    }
    return String.valueOf(status.isSettled());
  }

  /**
   * Recreation follows the queryable flag only, e.g. CREATED gives "true" and SCHEDULED gives
   * "false".
   */
  private String canRecreateSubindex() {
    return String.valueOf(status.isQueryable());
  }

  @Override
  public Long getIndexedObjectCount() {
    return indexedObjectsNr;
  }

  @Override
  public IndexScope getType() {
    return subindex.getType();
  }

  @Override
  public String getSubindexName() {
    return subindex.getShortSubindexName();
  }

  /**
   * Joins the subindex's own config errors and the constructor's config message with a space; when
   * only one is non-void, that one is returned alone. The errorMessage field is not read here.
   */
  @Override
  public String getErrorMessage() {
    String errorMessage = subindex.joinConfigErrors();
    String configError = this.configMessage;
    if (!Objects.isVoid(configError)) {
      if (!Objects.isVoid(errorMessage)) {
        errorMessage = errorMessage + " " + configError;
      } else {
        errorMessage = configError;
      }
    }
    return errorMessage;
  }

  /**
   * Header names for toTableRow, which must list its 17 values in this same order; adding a column
   * means adding it at the same position in both.
   */
  public static String[] getFieldNames() {
    return new String[] {
      "status",
      "subindexName",
      "layerName",
      "type",
      "weighting",
      "projects",
      "indexedObjects",
      "createdAt",
      "createDuration",
      "createDurationInSec",
      "searchFields",
      "resultFields",
      "lookupFields",
      "statusFields",
      "errorMessage",
      "errorId",
      "errorTime"
    };
  }

  @Override
  public String[] toTableRow() {
    List<String> entries = new ArrayList<>();
    entries.add(toText(status.getLabel()));
    entries.add(toText(subindex.getShortSubindexName()));
    entries.add(toText(this.subindex.getLayerName()));
    entries.add(toText(getTypeLabel()));
    entries.add(toText(this.subindex.getVersionString()));
    entries.add(toText(this.subindex.getJoinedLayerNames()));
    entries.add(toText(this.indexedObjects));
    entries.add(toText(this.createdAt));
    entries.add(toText(createDuration));
    entries.add(toText(createDurationInSec));
    entries.add(toText(this.subindex.getSearchFieldNames()));
    entries.add(toText(this.subindex.getResultFieldNames()));
    entries.add(toText(subindex.getLookupConfigText()));
    entries.add(toText(subindex.getStatusFieldsError()));
    // The table takes the errorMessage field as set by the resolver, not the combined text from
    // getErrorMessage.
    entries.add(toText(errorMessage));
    entries.add(toText(errorId));
    entries.add(toText(errorTime));
    return entries.toArray(new String[entries.size()]);
  }

  @Override
  public String toString() {
    // Only name, type and status are included, so two records for the same subindex in the same
    // state print alike.
    ToStringBuilder toString = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    toString.append("subindexname", toText(this.subindex.getShortSubindexName()));
    toString.append("type", toText(toText(getTypeLabel())));
    toString.append("status", toText(this.status.getLabel()));
    return toString.toString();
  }
}
