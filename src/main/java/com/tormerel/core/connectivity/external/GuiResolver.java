/*
 * Maps a GUI parameter value to an EGui. Flex and core names are resolved through GuiDetector
 * first. A value that names a non-renderable GUI, or that EGui rejects with
 * IllegalArgumentException, falls back to the project's desktop GUI.
 */
package com.tormerel.core.connectivity.external;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;

class GuiResolver extends Holder<CallParameters> {

  protected GuiResolver(CallParameters callParameters) {
    super(callParameters);
  }

  /**
   * An IllegalArgumentException from the conversion is passed to ErrorUtil and replaced by the
   * desktop fallback instead of reaching the caller.
   */
  EGui resolve(Object propertyValue) {
    try {
      return resolveChecked(propertyValue);
    } catch (final IllegalArgumentException e) {
      return handleError(e);
    }
  }

  private EGui resolveChecked(Object propertyValue) {
    final EGui gui = fromString((String) propertyValue);
    // "webauthor" is returned as is, even though isRenderable treats it as non-renderable.
    if (isWebAuthor(propertyValue)) {
      return gui;
    }
    if (!isRenderable(gui)) {
      return GuiDetector.resolveDesktopForProject(getCallParameters().getProject());
    }
    return gui;
  }

  private EGui handleError(IllegalArgumentException e) {
    ErrorUtil.handleThrowable(e);
    return GuiDetector.resolveDesktopForProject(getCallParameters().getProject());
  }

  /**
   * These five GUIs can't be shown directly and make resolveChecked fall back; every other value
   * counts as renderable.
   */
  protected static boolean isRenderable(EGui gui) {
    switch (gui) {
      case mapwidget:
      case synadmin:
      case backend:
      case unknown:
      case webauthor:
        return false;
      default:
        return true;
    }
  }

  private EGui fromString(String value) {
    if (GuiDetector.isFlexName(value)) {
      return GuiDetector.getDefaultGui();
    }
    if (GuiDetector.isCoreName(value)) {
      return GuiDetector.resolveCoreForProject(getCallParameters().getProject());
    }
    return EGui.fromValue(value);
  }

  private static boolean isWebAuthor(Object propertyValue) {
    return "webauthor".equalsIgnoreCase(String.valueOf(propertyValue));
  }

  /** The call parameters this part reads; same as {@link #getService()}. */
  CallParameters getCallParameters() {
    return getService();
  }
}
