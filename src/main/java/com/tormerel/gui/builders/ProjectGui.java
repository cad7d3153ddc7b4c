/*
 * Builds a query result model listing the AGS REST services available to the current session's
 * group project.
 */
package com.tormerel.gui.builders;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.gui.builders2.GuiRecordConverter;
import com.tormerel.gui5.catalog.ServiceList;

public class ProjectGui {

  private ProjectGui() {
    // common usage in static methods
  }

  /**
   * The service list is computed on each call from the session group; this class keeps nothing
   * between calls.
   */
  public static Data_GUI loadProjectGui() {
    final GroupProject group = GroupProjectSession.requireGroupProject();

    return GuiRecordConverter.toQueryResultRecords(ServiceList.getAgsRestServices(group));
  }

}
