/*
 * Builds WMS service lists as query result records, either for the session's group project or from
 * an explicit WMS list configuration.
 */
package com.tormerel.gui.builders;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.WMS_LIST_Config;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.gui.builders2.GuiRecordConverter;
import com.tormerel.gui5.catalog.ServiceList;

public class WmsGui {

  private WmsGui() {
    // only static methods
  }

  public static Data_GUI loadDefaultWms() {
    final GroupProject group = GroupProjectSession.requireGroupProject();
    return GuiRecordConverter.toQueryResultRecords(ServiceList.getWmsServices(group));
  }

  /**
   * The session group is not read here; the list is built from the given configuration.
   */
  public static Data_GUI loadWms(final WMS_LIST_Config mixin) {
    return GuiRecordConverter.toQueryResultRecords(ServiceList.buildWmsList(mixin));
  }

}
