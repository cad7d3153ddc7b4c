package com.tormerel.functions.impl.filtering.user.tablefilter;

import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.comm.beans.wocomm_cs.TIME_SLIDER_PROFILE_Client;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.functions.data.table.view.TableView;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareFilter;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareSettings;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareness;

import java.util.ArrayList;
import java.util.List;

/** Time filter that was configured for a {@link TableView}.
 *
 * The time handling itself is delegated to an internal {@link TimeAwareFilter} member. */
public class TableTimeFilter extends TableFilterBase
{
  /**
   * Every filtering and time call is delegated to this member.
   */
  private final TimeAwareFilter filter; // all the interesting stuff happens here
  /**
   * Used only to report the service name in getIdentifiers().
   */
  private final AgsRestDataStore<?> service; // informational

  public TableTimeFilter(TimeAwareness awareness, TableView<?> mSView,
      TimeAwareSettings s, AgsRestDataStore<?> mService, GroupProject grp)
  { super(mSView);
    filter = new TimeAwareFilter(awareness, mSView, s, grp);
    service = mService; }

  @Override public Filter2 createFilter(FilterPurpose fp)
  { return filter.buildCondition(fp); }

  /** @returns the labels of the values returned by {@link #getIdentifiers()} */
  public static String[] getParameterNames()
  { List<String> list = new ArrayList<>();
    // Labels pair by index with getIdentifiers(): start field, end field, pattern, table name,
    // service.
    list.add("start time field");
    list.add("start time field");
    list.add("time field pattern");
    list.add("table name");
    list.add("service");
    return list.toArray(new String[list.size()]); }

  /** @returns the start and end time fields, the time field pattern,
   * the table name and the service of this filter */
  public String[] getIdentifiers()
  { List<String> list = new ArrayList<>();
    // Order must match getParameterNames(); the two arrays are read side by side by position.
    list.add(filter.getStartColumn().getName());
    list.add(filter.getEndColumn().getName());
    list.add(filter.getPattern());
    list.add(getDataSource().getName());
    // The service reference is dereferenced without a check, so a null service passed to the
    // constructor fails here.
    list.add(service.getServiceName());
    return list.toArray(new String[list.size()]); }

  /**
   * Unlike LayerTimeFilter, there is no end-time or field-name accessor here.
   */
  public Type_Time_Info getStartTimeInfo()
  { return filter.getTimeInfo(); }

  public TIME_SLIDER_PROFILE_Client getTimeSliderProfile()
  { return filter.getSliderProfile(); }

  public boolean isEnabled()
  { return filter.isDynamic(); }
}
