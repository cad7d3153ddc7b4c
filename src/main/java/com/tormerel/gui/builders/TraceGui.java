/*
 * Loads the extract profiles available through the session group's access control and offers them
 * as printable records.
 */
package com.tormerel.gui.builders;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.extract.access.ExtractTemplateProvider;
import com.tormerel.core.authorization.extract.access.ToolAccessRule;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.gui.builders2.GuiRecordConverter;
import com.tormerel.gui5.print.ExtractProfiles;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class TraceGui {

  private TraceGui() {
    // only static methods
  }

  /**
   * Returns null when there are no profiles, so callers must handle a missing model.
   */
  public static Data_GUI loadTraceGui() {
    final ExtractTemplateProvider extractRequest = buildTraceRequest();
    final ExtractProfiles extractBuilder = new ExtractProfiles(extractRequest);

    final List result = extractBuilder.getExtractProfiles();

    if (CollectionUtils.isNotEmpty(result)) {
      return GuiRecordConverter.toPrintableRecords(result);
    }

    return null;
  }

  private static ExtractTemplateProvider buildTraceRequest() {

    final GroupProject group = GroupProjectSession.requireGroupProject();

    // The provider comes from the group's access control, queried with a ToolAccessRule;
    // ExtractProfiles then reads its profiles from this provider.
    final ExtractTemplateProvider provider = group.getAccessControl().getProvider(new ToolAccessRule());

    return provider;
  }

}
