/*
 * Picks the editor for an edit request by asking the injected GUI resolver which client is
 * current. The two listed client kinds take the fields straight from the request. All other
 * clients get the controller's edit data turned into an external app.
 */
package com.tormerel.functions.impl.editing.data.externalapp;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.functions.controller.editing.AbstractEditController;
import com.tormerel.functions.controller.externalapp.ExternalEditRequestFields;
import com.tormerel.functions.impl.externalapp2.ExternalApp;

/**
 * A factory to create an editor.
 */
public class DefaultEditorFactory implements EditorFactory {

  @Override
  public <Q extends Edit_Request, R extends Edit_Response> ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> createEditor(
      final AbstractEditController<Q, R> controller, final Q request) {
    // The GUI is looked up on every call, so the choice follows the client current at call time,
    // not one fixed when the factory was made.
    switch (InjectorHolder.getInjector().getInstance(GuiResolver.class).getCurrentGui()) {
      case synservice:
      case mapwidget:
        return new ExternalEditRequestFields(request);// controller here not required
      default:
        return controller.getEditData(request).toExternalApp();
    }
  }
}
