/*
 * Presents a stored user query of the current session user as an AND-joined, non-negated group of
 * equals conditions, one for each search field entry of the query. The constructor looks up the
 * query by its id and sets up an iterator over its search fields. nextCondition turns each entry
 * into an equals condition through SearchFieldFactory.
 */
package com.tormerel.gui5.condition;

import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.gui5.catalog.SearchFieldEntry;
import com.tormerel.gui5.catalog.SearchFieldIterator;

public class UserQueryCondition implements SearchItemIterator {
  private final SearchFieldIterator iterator;
  private final RESOURCE_BUNDLE displayName;
  private final UserQuery query;

  public UserQueryCondition(String id_Query) {
    query = SessionUsers.getCurrentOrThrow().findQuery(id_Query).get();
    displayName = query.getQueryName();
    iterator = new SearchFieldIterator(query.getSearchFields(), query);
  }

  @Override
  public boolean hasNext() {
    return iterator.hasNext();
  }

  public SearchItem nextCondition() {
    SearchFieldEntry next = iterator.nextEntry();
    // A null entry gives a null item, which SearchFieldCollector skips.
    return next == null ? null : SearchFieldFactory.createEquals(next);
  }

  public String getDisplayName() {
    return ResourceLookup.getDefaultValue(displayName);
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public LogicalOperator getOperator() {
    return LogicalOperator.SYN___AND;
  }

  @Override
  public Boolean getNegated() {
    return null;
  }

  @Override
  public boolean isMappable() {
    // Whether the group can be shown on a map depends only on the source type of the query.
    return query.getSource().getSourceType().canBeVisualizedOnMap();
  }

  @Override
  public boolean isForceAll() {
    return false;
  }

  @Override
  public SearchItem next() {
    return nextCondition();
  }
}
