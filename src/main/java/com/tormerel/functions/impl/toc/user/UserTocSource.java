package com.tormerel.functions.impl.toc.user;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.rest.api.clientjs.operation.remote.EOpContext;

/**
 * Builds the user TOC, either fresh or refreshed, for a project, for the current user, or for an
 * operation context.
 */
public interface UserTocSource {

  /**
   * creates the user TOC for the given project
   */
  UserToc2 create(GroupProject project);

  /**
   * refreshes the user TOC for the given project
   */
  UserToc2 refresh(GroupProject project);

  /**
   * creates the user TOC
   */
  UserToc2 create();

  /**
   * creates the user TOC for the given operation context
   */
  UserToc2 create(EOpContext opCtx);
}
