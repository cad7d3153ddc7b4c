/*
 * Supplies print template and output format lists as Data_GUI models.
 */
package com.tormerel.gui.builders;

import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.gui.builders2.GuiRecordConverter;
import com.tormerel.gui5.print.PrintIndexSupport;
import com.tormerel.gui5.print.PrintTemplates;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ListGui {

  private ListGui() {
    // only static methods
  }

  /**
   * Returns the templates matching the filter as flat records, or null when none match.
   */
  public static Data_GUI loadByName(final String filter) {
    final List result = PrintTemplates.getTemplates(filter);
    if (CollectionUtils.isNotEmpty(result)) {
      return GuiRecordConverter.toGuiRecordsFlat(result);
    }

    return null;
  }

  /**
   * Output formats are converted without a null-for-empty check, unlike loadByName.
   */
  public static Data_GUI loadCurrent() {
    return GuiRecordConverter.toGuiRecords(PrintIndexSupport.getOutputFormats());
  }

}
