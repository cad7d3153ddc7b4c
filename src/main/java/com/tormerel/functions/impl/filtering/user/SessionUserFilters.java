package com.tormerel.functions.impl.filtering.user;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.filtering.user.userfilter.LayerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Utility methods for the session attribute UserFilterSet. The set is read from the subsession and created, if it has not been created yet.
 */
public final class SessionUserFilters {

  private SessionUserFilters() {

    // utility class
  }

  /**
   * Retrieves a flag whether a filterset exists in the subsession.
   * 
   * @return true, if a filterset is available in the subsession.
   */
  public static boolean hasFilterSet() {

    // Only checks presence of the attribute; it does not create the set or ask whether it holds
    // any filters, unlike getFilterSet.
    return SubsessionManager.hasAttribute(SessionAttribute.ID.TOF);
  }

  /**
   * Retrieves a filterset for the filter user interface. If the filterset does not exist for the subsession, it is created for the
   * current group project and stored in the subsession.
   * 
   * @return the filterset.
   */
  public static Optional<UserFilterSet> getFilterSet() {

    final UserFilterSet filterSet;
    // An existing set is reused across calls, so enabled states and values chosen by the user
    // persist within the subsession.
    if (SubsessionManager.hasAttribute(SessionAttribute.ID.TOF)) {
      filterSet = (UserFilterSet) SubsessionManager.getAttribute(SessionAttribute.ID.TOF);
    }
    else if (SubsessionManager.hasAttribute(SessionAttribute.ID.GROUP_PROJECT)) {
      // A set is only created once a group project is in the subsession; without one, nothing is
      // stored and empty is returned.
      filterSet = new UserFilterSet(GroupProjectSession.requireGroupProject());
      SubsessionManager.setAttribute(SessionAttribute.ID.TOF, filterSet);
    }
    else {
      return Optional.empty();
    }

    // Also triggers the one-time reload of layer and parameter filters once initialization has
    // finished, so it must run before the set is handed out.
    if (filterSet.hasFilters(GroupProjectSession.requireGroupProject())) {
      return Optional.of(filterSet);
    }

    return Optional.empty();
  }

  /**
   * Retrieves a list of query filter for the subsession and a given layer. If the layer has no query filters or the filters have not
   * been activated an empty list is returned.
   * 
   * @param layer the layer to retrieve the query filter
   * @return the query filter
   */
  public static List<LayerProvider> getFiltersFor(final UserLayer layer) {

    final Optional<UserFilterSet> filterSet = getFilterSet();
    // Absent set yields a fresh mutable list, never null, so callers can add to it.
    if (!filterSet.isPresent()) {
      return new ArrayList<LayerProvider>();
    }

    final List<LayerProvider> filters = new ArrayList<LayerProvider>();
    for (final AbstractFilterCollection<?, ?> filter : filterSet.get().getFilters()) {
      // Disabled filter collections contribute nothing even if they match the layer.
      if (filter.isEnabled()) {
        filters.addAll(filter.findLayerFilters(layer));
      }
    }

    return filters;
  }

  /**
   * The filterset of the current subsession, see {@link #getFilterSet()}.
   */
  public static Optional<UserFilterSet> getCurrent() {
    return getFilterSet();
  }

  /**
   * The filterset of the current subsession, see {@link #getFilterSet()}.
   */
  public static Optional<UserFilterSet> current() {
    return getFilterSet();
  }

  /**
   * The filterset of the current subsession, see {@link #getFilterSet()}.
   */
  public static Optional<UserFilterSet> currentFilterSet() {
    return getFilterSet();
  }

  /**
   * The filterset of the current subsession, see {@link #getFilterSet()}.
   */
  public static Optional<UserFilterSet> getUserFilters() {
    return getFilterSet();
  }

  /**
   * Whether a filterset exists in the subsession; same as {@link #hasFilterSet()}.
   */
  public static boolean isAvailable() {
    return hasFilterSet();
  }

  /**
   * The active layer filters of the layer; same as {@link #getFiltersFor(UserLayer)}.
   */
  public static List<LayerProvider> layerProviders(final UserLayer layer) {
    return getFiltersFor(layer);
  }
}
