package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.comm.beans.wocomm_cs.TIME_SLIDER_PROFILE_Client;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.functions.data.layer.user.AUserLayer;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareFilter;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareSettings;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareness;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Time filter that was configured for a {@link UserLayer}.
 *
 * The time handling itself is delegated to an internal {@link TimeAwareFilter} member. */
public class LayerTimeFilter extends LayerFilterBase
{
  private final TimeAwareFilter layerFilter;

  public LayerTimeFilter(TimeAwareness awareness, UserLayer<?,?> userLayer,
      TimeAwareSettings s, GroupProject grp)
  { super(userLayer);
    layerFilter = new TimeAwareFilter(awareness, userLayer, s, grp); }

  @Override public Filter2 createFilter(FilterPurpose fp)
  { return layerFilter.buildCondition(fp); }

  /** @returns the labels of the values returned by {@link #getIdentifiers()} */
  public static String[] getParameterNames()
  { List<String> list = new ArrayList<>();
    // The five labels line up by position with the values of getIdentifiers(): index 0 start
    // field, 1 end field, 2 pattern, 3 layer name, 4 service.
    list.add("start time field");
    list.add("start time field");
    list.add("time field pattern");
    list.add("layer name");
    list.add("service");
    return list.toArray(new String[list.size()]); }

  /** @returns the start and end time fields, the time field pattern,
   * the layer name and the service of this filter */
  public String[] getIdentifiers()
  { List<String> list = new ArrayList<>();
    // Order must match getParameterNames(); callers pair the two arrays by index, so a reordering
    // here silently mislabels values.
    list.add(layerFilter.getStartColumn().getName());
    list.add(layerFilter.getEndColumn().getName());
    list.add(layerFilter.getPattern());
    list.add(getLayer().getName());
    list.add(getLayerIdentifier());
    return list.toArray(new String[list.size()]); }

  /**
   * Returns the time info already held by the delegate, whereas getEndTimeInfo() goes through
   * refreshTimeInfo().
   */
  public Type_Time_Info getStartTimeInfo()
  { return layerFilter.getTimeInfo(); }

  public Type_Time_Info getEndTimeInfo()
  { return layerFilter.refreshTimeInfo(); }

  public TIME_SLIDER_PROFILE_Client getTimeSliderProfile()
  { return layerFilter.getSliderProfile(); }

  /**
   * Enabled means the delegate reports itself dynamic; there is no separate on/off flag in this
   * class.
   */
  public boolean isEnabled()
  { return layerFilter.isDynamic(); }

  /** @returns the names of the fields/columns on the layer that are used
   * by this time filter */
  public Set<String> getFieldNames()
  { return layerFilter.getFieldNames(); }

  /**
   * For an AUserLayer the service name is reported; any other layer falls back to its own
   * identifier.
   */
  private String getLayerIdentifier()
  { if (getLayer() instanceof AUserLayer)
      return ((AUserLayer) getLayer()).getServiceName();
    return getLayer().getIdentifier(); }

  /** The time filter of the layer for the purpose; see {@link #createFilter(FilterPurpose)}. */
  @Override public Filter2 filter(FilterPurpose fp)
  { return createFilter(fp); }
}
