/*
 * Acts as a Guice Provider of ExportListener and picks the implementation from the GUI that the
 * injected GuiResolver reports. The flexjs and corejs GUIs get a NullResponseListener, and every
 * other GUI gets an ImageResponseListener. Each get() call builds a new instance.
 */
package com.tormerel.core.controller.binding;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.controller.image.ImageResponseListener;
import com.tormerel.functions.controller.image.NullResponseListener;

/**
 * Provides the export listener that fits the current GUI.
 */
public class GuiControllerProvider implements Provider<ExportListener> {

  /**
   * Guice injects this field, and it must be set before get() runs because resolveController reads
   * it with no null check.
   */
  @Inject
  private GuiResolver gui;
  
  public ExportListener resolveController() {
    switch (gui.getCurrentGui()) {
    case flexjs:
    case corejs:
      return new NullResponseListener();
    default:
      return new ImageResponseListener();
    }
  }
  
  @Override
  public ExportListener get() {
    return resolveController();
  }

}
