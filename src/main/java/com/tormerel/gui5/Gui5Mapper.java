package com.tormerel.gui5;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.gui5.query.QrMapper;

/**
 * Per-gui lookup of view path, visibility and handler.
 */
public interface Gui5Mapper {

  String getViewPath(EGui gui);

  boolean isVisible(EGui gui);

  QrMapper<?, ?> getHandler(EGui gui);
}
