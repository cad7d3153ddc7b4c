package com.tormerel.functions.impl.toc.user;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.rest.api.clientjs.operation.remote.EOpContext;

/**
 * Builds the user TOC, either fresh or refreshed, for a project, for the current user, or for an
 * operation context.
 */
public interface UserTocSource {

  /**
   * creates the user TOC for the given project
   *
   * @return the new TOC, or null if the project defines no TOC
   */
  UserToc2 createToc(GroupProject project);

  /**
   * @return the user TOC of the current subsession; created for the project of the session and stored
   *         on first access
   */
  UserToc2 getCurrentToc();

  /**
   * @return the user TOC for the given operation context
   */
  UserToc2 getTocForContext(EOpContext opCtx);

  /**
   * @return the user TOC of the current subsession if there is one, otherwise a new TOC for the given
   *         project, which is not stored
   */
  UserToc2 getOrCreateToc(GroupProject project);

  /**
   * creates the user TOC for the given project, see {@link #createToc(GroupProject)}
   */
  default UserToc2 create(GroupProject project) {
    return createToc(project);
  }

  /**
   * Same as {@link #createToc(GroupProject)}.
   */
  default UserToc2 createFor(GroupProject project) {
    return createToc(project);
  }

  /**
   * refreshes the user TOC for the given project, see {@link #getOrCreateToc(GroupProject)}
   */
  default UserToc2 refresh(GroupProject project) {
    return getOrCreateToc(project);
  }

  /**
   * the user TOC of the current subsession, see {@link #getCurrentToc()}
   */
  default UserToc2 create() {
    return getCurrentToc();
  }

  /**
   * the user TOC for the given operation context, see {@link #getTocForContext(EOpContext)}
   */
  default UserToc2 create(EOpContext opCtx) {
    return getTocForContext(opCtx);
  }

  /**
   * Same as {@link #getCurrentToc()}.
   */
  default UserToc2 getUserToc() {
    return getCurrentToc();
  }

  /**
   * Same as {@link #getCurrentToc()}.
   */
  default UserToc2 getToc() {
    return getCurrentToc();
  }

  /**
   * Same as {@link #getOrCreateToc(GroupProject)}.
   */
  default UserToc2 getUserToc(GroupProject project) {
    return getOrCreateToc(project);
  }

  /**
   * Same as {@link #getOrCreateToc(GroupProject)}.
   */
  default UserToc2 getToc(GroupProject project) {
    return getOrCreateToc(project);
  }

  /**
   * Same as {@link #getTocForContext(EOpContext)}.
   */
  default UserToc2 resolveUserToc(EOpContext opCtx) {
    return getTocForContext(opCtx);
  }

  /**
   * The TOC of the current user; same as {@link #getCurrentToc()}.
   */
  default UserToc2 getTocRoot() {
    return getCurrentToc();
  }

  /**
   * The TOC of the current user; same as {@link #getCurrentToc()}.
   */
  default UserToc2 getTree() {
    return getCurrentToc();
  }

  /**
   * The TOC of the current user with its state; same as {@link #getCurrentToc()}.
   */
  default UserToc2 getState() {
    return getCurrentToc();
  }

  /**
   * The TOC of the current user with its state; same as {@link #getCurrentToc()}.
   */
  default UserToc2 getTocState() {
    return getCurrentToc();
  }

  /**
   * The TOC of the current user, which holds the layers; same as {@link #getCurrentToc()}.
   */
  default UserToc2 getLayers() {
    return getCurrentToc();
  }

  /**
   * The TOC of the current session, which manages its nodes; same as {@link #getCurrentToc()}.
   */
  default UserToc2 getTocManager() {
    return getCurrentToc();
  }

  /**
   * Same as {@link #getCurrentToc()}.
   */
  default UserToc2 getRoot() {
    return getCurrentToc();
  }

  /**
   * The TOC of the current session, which filters its nodes; same as {@link #getCurrentToc()}.
   */
  default UserToc2 getFilterService() {
    return getCurrentToc();
  }

  /**
   * The TOC of the current session, which holds the selected map view; same as
   * {@link #getCurrentToc()}.
   */
  default UserToc2 getSelection() {
    return getCurrentToc();
  }

  /**
   * The map view the TOC of the current session shows.
   */
  default TocNodeSource<?> getActiveView() {
    return getCurrentToc().getActiveMapView();
  }

  /**
   * The TOC of the current session, whose basemap model is selected; same as
   * {@link #getCurrentToc()}.
   */
  default UserToc2 getMapModel() {
    return getCurrentToc();
  }

  /**
   * The TOC of the current session, which registers the added services; same as
   * {@link #getCurrentToc()}.
   */
  default UserToc2 getServiceRegistry() {
    return getCurrentToc();
  }

  /**
   * The TOC of the current session, whose services and layers are looked up; same as
   * {@link #getCurrentToc()}.
   */
  default UserToc2 getTocTree() {
    return getCurrentToc();
  }

  /**
   * The TOC of the current session, the source of the identifiable layers; same as
   * {@link #getCurrentToc()}.
   */
  default UserToc2 getSource() {
    return getCurrentToc();
  }
}
