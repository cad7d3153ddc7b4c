package com.tormerel.functions.impl.editing.data.externalapp;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.functions.controller.editing.AbstractEditController;
import com.tormerel.functions.impl.externalapp2.ExternalApp;

/**
 * Chooses the external application that handles an edit request.
 */
public interface EditorFactory {

  /**
   * Resolve the editor to be used.
   *
   * @param modifiedFields Edit fields.
   * @param controller Controller to retreive edit form structure
   * @return The editor to be used.
   */
  public <Q extends Edit_Request, R extends Edit_Response> ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> createEditor(
      AbstractEditController<Q, R> controller, Q modifiedFields);

}
