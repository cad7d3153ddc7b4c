/*
 * Queues full-text search index updates for features changed by an edit on one layer. updateIndex
 * runs inside a timed, reported action and keeps the session status tracker quiet while it works.
 * It applies the same change list to the layer's global FTS query and to its thematic FTS query,
 * each when it exists. Failures are logged as FTS warnings and reported at info level instead of
 * being thrown to the caller.
 */
package com.tormerel.functions.impl.editing.index;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.ListCopier;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.functions.impl.fts.FtsQueryRegistry;

import java.util.List;

public class FtsIndexUpdater
{
  private final EditableLayer<?> layer;
  private final List<EditChange> changes;

  public FtsIndexUpdater(EditableLayer<?> layer, final List<EditChange> changes)
  {
    this.layer = layer;
    this.changes = ListCopier.copy(changes);
  }

  public void updateIndex()
  {
    // With no changes there is no timed action and no report.
    if(changes == null || changes.isEmpty())
    {
      return;
    }

    try(TimedAction action = new TimedAction("FTS-Index delta change", Logs.FTS_INDEX))
    {
      StatusTracker tracker = null;
      boolean wasQuiet = false;
      try
      {
        // The tracker's earlier quiet flag is saved so the finally block restores it rather than
        // forcing it to false.
        tracker = StatusTracker.getInstanceFromSession();
        if(tracker != null)
        {
          wasQuiet = tracker.isQuiet();
          tracker.setQuiet(true);
        }

        FtsSettings ftsSettings = InjectorHolder.getInjector().getInstance(FtsSettings.class);
        if(ftsSettings.isConfigured())
        {
          // Global and thematic queries are handled independently, so a layer with both gets every
          // change queued twice, once for each query name.
          FtsQueryRegistry.findGlobalQuery(layer.getResource()).ifPresent(s ->
          {
            applyChanges(changes, s);
          });

          FtsQueryRegistry.findThematicQuery(layer.getResource()).ifPresent(s ->
          {
            applyChanges(changes, s);
          });
        }
        else
        {
          action.addMessage("No update to FTS-Index possible, because full-text search is not configured in the application");
        }
      }
      catch(Exception e1)
      {
        // Any failure lands here, including a change without data or a non-numeric object id.
        // Updates queued before the failure are not undone.
        final UncheckedException e2 = ThrowableUtil.wrap("Failed to perform a delta update on the full-text search index upon record changes by webediting. (userLayerEdit='" + layer.getIdentifier() +"'", e1, LOG_ERROR_CODE.FTS_WARNING);
        e2.log();
        action.setInfoLevel();
        action.addMessage(e2.getLocalizedMessage());
      }
      finally
      {
          // This runs on success and on failure alike, so the tracker never stays quiet and the
          // action is always reported.
          if(tracker != null)
          {
            tracker.setQuiet(wasQuiet);
          }

          action.report();
      }
    }
  }

  private static void applyChanges(final List<EditChange> changes, final String queryName)
  {
    for(EditChange change : changes)
    {
      if(change.getData() != null)
      {
        applyChange(change, queryName);
      }
      else
      {
        throw UncheckedException.ni("objectId not found in the resultOfEditAction");
      }
    }
  }

  private static void applyChange(final EditChange change, final String queryName)
  {
    for(String objectId : change.getData().getObjectsById().keySet())
    {
      // Object ids must be decimal integers: "42" becomes 42, and anything else raises
      // NumberFormatException.
      int skValue = Integer.parseInt(objectId);
      switch(change.getEffectiveType()){
        // A delete that follows a create in the same edit is handled the same as a plain delete.
        case DELETE_AFTER_CREATE:
        case DELETE:
        {
          /* Deleted features are queued for removal from the index. */
          SubindexManager.runWithLogScope().queueDeltaDelete(queryName, skValue);
        }
        break;
        case UPDATE:
        case CREATE:
        {
          /* Created or updated features are queued for re-indexing. */
          SubindexManager.runWithLogScope().queueDeltaEdit(queryName, skValue);
        }
        break;
        default:
          throw UncheckedException.ni("resultOfEditAction code could not be recognized");
      }
    }
  }
}
