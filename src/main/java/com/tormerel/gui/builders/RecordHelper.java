/*
 * Static helpers for building Tibco list records: get-or-create lookups keyed by id in a map the
 * caller owns, and counting over record trees.
 */
package com.tormerel.gui.builders;

import com.tormerel.comm.beans.wocomm_cs.Tool_Record;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Record;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class RecordHelper {

  private RecordHelper() {
    // only static methods
  }

  /**
   * Returns the option already stored under id, or stores and returns a new ListItem. Text and
   * style are used only on creation, so a later call with different text keeps the first values.
   */
  public static ConnectionOption getOrCreateGui(final Map<String, ConnectionOption> records, final String id,
      final String text, final String style) {
    final ConnectionOption record = records.get(id);
    if (record != null) {
      return record;
    }

    final ListItem newRecord = new ListItem(id, text, style);
    records.put(id, newRecord);
    return newRecord;
  }

  /**
   * Applies the same get-or-create rule, building and storing a Tool_Record with id, text and
   * style.
   */
  public static Tool_Record getOrCreateTool(final Map<String, Tool_Record> records, final String id, final String text,
      final String style) {
    final Tool_Record tool_Record = records.get(id);
    if (tool_Record != null) {
      return tool_Record;
    }

    final Tool_Record newRecord = new Tool_Record();
    newRecord.setJsxid(id);
    newRecord.setJsxtext(text);
    newRecord.setJsxstyle(style);

    records.put(id, newRecord);
    return newRecord;
  }
  
  /**
   * Counts leaf records across all top-level records; for example, two top records, one childless
   * and one with three childless children, give 1 + 3 = 4.
   */
  public static int countRecords(Data_GUI gui) {
    int size = 0;
    
    for (Record record : gui.getRecords()) {
      size = size + countLeaves(record);
    }
    
    return size;
  }
  
  /**
   * Inspects only the first top-level record, so children under later records are not detected.
   */
  public static boolean hasNestedRecords(Data_GUI gui) {
    return CollectionUtils.isNotEmpty(gui.getRecords()) && CollectionUtils.isNotEmpty(gui.getRecords().get(0).getRecords());
  }
  
  /**
   * Recurses until a record has a null or empty child list, and counts that record as one leaf.
   */
  private static int countLeaves(Record record) {
    int size = 0;
    
    List<Record> childRecords = record.getRecords();
    
    if (CollectionUtils.isEmpty(childRecords)) {
      size  = 1;
    } else {
      for (Record child : childRecords) {
        size = size + countLeaves(child);
      }
    }
      
    return size;
  }

}
