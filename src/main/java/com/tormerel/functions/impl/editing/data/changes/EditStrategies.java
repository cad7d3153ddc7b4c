package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * Factory class to get the strategy for setting field values.
 */
public class EditStrategies
{
  private EditStrategies()
  {
  }

  /**
   * Evaluates whether to create a SingleFeatureEditor or a MultiFeatureEditor
   * @param <T>
   * @param editSession
   * @param multiEdit
   * @return the strategy for setting field values
   */
  public static <T extends ServiceMarker> EditApplier<T> createEditStrategy(EditSession<T> editSession, boolean multiEdit)
  {
    // The multi-edit flag alone decides the strategy; the session is handed over as is.
    if (multiEdit)
    {
      return new MultiFeatureEditor<>(editSession);
    }
    else
    {
      return new SingleFeatureEditor<>(editSession);
    }
  }
}
