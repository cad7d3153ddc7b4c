/*
 * Holds resolved GPS bindings and answers two questions: which GPS attribute a field receives, and
 * which field names are bound. It also tells whether a GUI type is in a fixed supported set.
 */
package com.tormerel.functions.impl.editing.gps;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.functions.impl.editing.NameSetSupplier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class GpsBindingList implements NameSetSupplier
{
  private static final Set<EGui> supportedGuis;
  private final List<GpsAttributeBinding> bindings;

  static
  {
    supportedGuis = new HashSet<>();
    supportedGuis.add(EGui.mobile);
    supportedGuis.add(EGui.flexjs);
  }

  public GpsBindingList(List<GpsAttributeBinding> bindings)
  {
    this.bindings = new ArrayList<>(bindings);
  }

  /**
   * Matching ignores case and returns the first binding in list order, so if two bindings share a
   * field, the earlier type wins.
   */
  public Optional<GpsAttributeType> findType(String inputfield)
  {
    for(GpsAttributeBinding b : this.bindings)
    {
      if(b.getFieldName().equalsIgnoreCase(inputfield))
      {
        return Optional.of(b.getType());
      }
    }

    return Optional.empty();
  }

  @Override
  public Set<String> keys()
  {
    // Unlike findType, names are kept as stored, so names that differ only in case both appear.
    Set<String> keys = new HashSet<>();
    for(GpsAttributeBinding b : bindings)
    {
      keys.add(b.getFieldName());
    }
    return keys;
  }

  public static boolean isSupportedGui(EGui gui)
  {
    return supportedGuis.contains(gui);
  }
}
