/*
 * Turns the object ids of an edit batch into one result per id and wraps them, together with the
 * batch and the external application, in an edit results container. Numeric ids become object ids,
 * and any other id is kept as a global id.
 */
package com.tormerel.functions.geoserver.agsrest.edit;

import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.changes.external.ExternalAppEditResults;
import com.tormerel.functions.impl.editing.data.changes.external.ExternalAppEditResultsBuilder;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.externalapp2.ExternalApp;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides a default factory for edit operation result containers.
 */

class EditResultBuilder
{

  private EditResultBuilder()
  {
  }

  /**
   * Keeps the order of the batch's object ids, so ids "7" and "9" give two results in that order.
   */
  public static ExternalAppEditResults buildEditResults(BaseEditBatch<AbstractEditingQuery> batch,
                                                        ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> import_app_identifier)
  {
    List<Type_Edit_Result> edits = new ArrayList();
    for (String id : batch.getSource().getObjectIds())
      edits.add(toEditResult(id));
    return new ExternalAppEditResultsBuilder().setLayer(batch).setResults(edits).setConfig(import_app_identifier).build();
  }

  private static Type_Edit_Result toEditResult(String id)
  {
    Type_Edit_Result result = new Type_Edit_Result();
    try
    {
      result.setObjectId(Integer.valueOf(id));
    } catch (NumberFormatException e)
    {
      // A non-numeric id is reported here and then stored as a global id, so one such id does not
      // stop the rest of the batch.
      ErrorUtil.handleThrowable(e);
      result.setGlobalId(id);
    }
    return result;
  }

}
