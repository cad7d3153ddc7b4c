/*
 * Stores, reads and removes a single EditExtCall under the EXT_CALL_EDIT_VALUES attribute of the
 * current subsession, so resolved external edit values can be fetched later within that
 * subsession.
 */
package com.tormerel.functions.impl.editing.data.edited;

import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import static com.tormerel.core.sessionmanagement.subsession.SessionAttribute.ID.EXT_CALL_EDIT_VALUES;

/**
 * Keeps the edit values resolved from an external edit call in the current subsession.
 */
public class ExternalEditSession {

  private ExternalEditSession() {}

  /**
   * The cast is unchecked, so the caller's choice of T is not verified here; null is returned when
   * no value is stored.
   */
  @SuppressWarnings("unchecked")
  public static <T extends ServiceMarker> EditExtCall<T> getEditValues() {
    if (SubsessionManager.hasAttribute(EXT_CALL_EDIT_VALUES))
      return (EditExtCall<T>) SubsessionManager.getAttribute(EXT_CALL_EDIT_VALUES);
    return null;
  }

  public static <T extends ServiceMarker> void setEditValues(EditExtCall<T> editValues) {
    SubsessionManager.setAttribute(EXT_CALL_EDIT_VALUES, editValues);
  }

  public static void clearEditValues() {
    SubsessionManager.removeAttribute(EXT_CALL_EDIT_VALUES);
  }

}
