/*
 * Extends the edit-feature request with result field names, appended in call order with duplicates
 * kept; getResultFields returns what ListCopier.copy makes of the stored list rather than the
 * field itself.
 */
package com.tormerel.functions.controller.edit.update;

import com.tormerel.comm.beans.wocomm_cs.EDIT_EDIT_FEATURE_Client;
import com.tormerel.core.util.ListCopier;

import java.util.ArrayList;
import java.util.List;

public class EditResultFields extends EDIT_EDIT_FEATURE_Client {

  private static final long serialVersionUID = -3781420320734544599L;
  private List<String> resultFields = new ArrayList<>();

  public void addResultField(String resultField) {
    resultFields.add(resultField);
  }

  public List<String> getResultFields() {
    return ListCopier.copy(resultFields);
  }

}
