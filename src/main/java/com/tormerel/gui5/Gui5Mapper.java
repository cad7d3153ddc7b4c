/*
 * Resolves the title, the visibility and the query-result handler for a given EGui.
 */
package com.tormerel.gui5;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.gui5.query.QrMapper;

public interface Gui5Mapper {

  String getTitle(EGui gui);

  boolean isVisible(EGui gui);

  QrMapper<?, ?> getHandler(EGui gui);
}
