package com.tormerel.functions.impl.toc.user;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.toc.project.MapServiceNode;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilterResult;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilterResultImpl;
import com.tormerel.functions.impl.toc.user.filter.match.PredicateGroup;

import java.util.ArrayList;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.joda.time.DateTime;

/**
 * Service zum Filtern der Knoten eines User-TOC
 */
@Singleton
public class UserTocFilterService
  implements UserTocFilterProvider,
  UserTocServiceLocator
{
  private final UserTocNodeFactory2 filterService;

  /**
   * Konstruktor des {@link UserTocFilterService}-Services
   *
   * @param filterService Dienst zum Abgleich einzelner Knoten mit dem Filter
   */
  @Inject
  public UserTocFilterService(final UserTocNodeFactory2 filterService)
  {
    this.filterService = filterService;
  }

  @Override
  public UserTocFilterResult createFilterSpec(final PredicateGroup filterPredicate)
  {
    Validate.notNull(filterPredicate);
    // The start time is kept to report how long the filtering took.
    long time = DateTime.now().getMillis();

    final UserToc2 tree = getUserTocService().getRoot();
    final ArrayList scopes = new ArrayList<>(tree.getNodes().size());

    for (final UserTocGroupNode node : tree.getChildren())
    {
      // Denied nodes are always left out.
      boolean included = !node.isDenied();
      final TocNode project = node.getProject();
      if (project instanceof MapServiceNode)
      {
        // Map services also need at least one DISPLAY authorization for the current user; other
        // node types are tested only against the denied flag.
        final MapService service = ((MapServiceNode) project).getService();
        // view right
        final boolean enoughRights = !SessionUsers.getCurrentOrThrow()
          .findAuthorizations(EAuthorizableAction.DISPLAY, service)
          .isEmpty();

        included = included & enoughRights;
      }

      if (included)
      {
        // A null match result is dropped, so the result holds only matching scopes.
        CollectionUtils.addIgnoreNull(scopes, filterService.createFilter(node, filterPredicate));
      }
    }

    return new UserTocFilterResultImpl(scopes, DateTime.now().getMillis() - time);
  }
}
