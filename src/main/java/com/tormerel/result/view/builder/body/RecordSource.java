/*
 * Supplies the list of GUI records built for a result body.
 */
package com.tormerel.result.view.builder.body;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Record;

import java.util.List;

interface RecordSource {
    List<Type_Gui5_Result_Record> getRecords();
}
