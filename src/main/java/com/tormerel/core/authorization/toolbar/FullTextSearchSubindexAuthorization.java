/*
 * Prepares a group project for the full-text search subindex manager, keeping only the parts that
 * manager uses. It extends GroupProject and overrides its setup hooks. Most hooks only record on
 * the stopwatch that the step is skipped, while the layer manager and table manager hooks return
 * full-text specific implementations built on this instance. A user filter set is created for the
 * instance and exposed through getUserFilter, and geolocators are always reported as absent. The
 * timer is registered under the full-text init task type so the initialization can be tracked per
 * loaded project.
 */
package com.tormerel.core.authorization.toolbar;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.Project2;
import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.toolaccess2.AccessFlagSet;
import com.tormerel.core.authorization.layerlists.FullTextSearchLayerManager;
import com.tormerel.core.authorization.layerlists.ToolLayerManager;
import com.tormerel.core.authorization.query.GeolocatorRegistry;
import com.tormerel.core.authorization.query.UserQueryProvider;
import com.tormerel.core.authorization.service.UserServiceRights;
import com.tormerel.core.authorization.tables.FullTextTables;
import com.tormerel.core.authorization.tables.TableManager;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.scope.TaskType;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.logging.scope.TimedActionRegistry;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.tool.ToolGroupSelection;

import java.util.Optional;

/**
 * This authorization instance is used to init project in a special scope:
 * subindex manager for the full-text search bar.
 */
public class FullTextSearchSubindexAuthorization extends GroupProject {

  /**
   * Assigned only in the constructor, once the superclass constructor has finished.
   */
  private UserFilterSet userFilter;

  public FullTextSearchSubindexAuthorization(final Project2 reference, final TimedAction timerToUse) {
    super(reference, timerToUse);
    // This assignment happens after super(...) returns, so getUserFilter must not be reached
    // during superclass construction, because Optional.of would throw on the still-null field.
    userFilter = new UserFilterSet(this);
  }

  @Override
  public Optional<UserFilterSet> getUserFilter() {
    // Wraps the filter with Optional.of, so the result is present once construction has finished.
    return Optional.of(userFilter);
  }

  @Override
  protected void logGroupContext(final Project2 reference, final Project loaded, final TimedAction timerToUse) {
    // The timer is registered under the identifier of the loaded project, while the message names
    // the reference project the loading was done for.
    TimedActionRegistry.register(TaskType.FTS_THREAD_GROUP_PROJECT_INIT, loaded.getIdentifier(), timerToUse);
    timerToUse.addMessage("In the context of: " + reference.getIdentifier());
  }

  @Override
  public String toString() {
    final StringBuilder result = new StringBuilder("Project ").append(getReference().getName());
    result.append(" for the full-text search subindex manager user group");
    return result.toString();
  }

  @Override
  protected void initClientIdentifier(final IUserToken token, final TimedAction stopwatch) {
    final String msg = "Full-text search subindex manager does not setup client identifier (mandator).";
    // Every skipped step here dereferences the stopwatch without a null check, so these hooks
    // require a non-null timer.
    stopwatch.addMessage(msg);
  }

  @Override
  protected ToolGroupSelection buildToolbar(
      final IUserToken token, final Optional<AccessFlagSet> accessFlags, final TimedAction stopwatch) {
    stopwatch.addMessage("Full-text search subindex manager does not setup user toolbar.");
    // No toolbar is built; callers receive null instead of a ToolGroupSelection.
    return null;
  }

  @Override
  protected void initWfsFeatureTypes(final UserQueryProvider queries, final TimedAction stopwatch) {
    stopwatch.addMessage("Full-text search subindex manager does not setup WFS feature types.");
  }

  @Override
  protected void initGeolocators(final TimedAction stopwatch) {
    stopwatch.addMessage("Full-text search subindex manager does not setup geolocators.");
  }

  @Override
  public Optional<GeolocatorRegistry> getGeolocators() {
    // Always empty, matching initGeolocators, which only logs.
    return Optional.empty();
  }

  @Override
  protected void initNetworkAnalysis(final IUserToken token, final Project project, final TimedAction stopwatch) {
    stopwatch.addMessage("Full-text search subindex manager does not setup network analysis services.");
  }

  @Override
  protected void initFeatureServices(final Project project, final TimedAction stopwatch) {
    stopwatch.addMessage("Full-text search subindex manager does not setup feature services.");
  }

  @Override
  protected void initOverview(final IUserToken token, final TimedAction stopwatch) {
    stopwatch.addMessage("Full-text search subindex manager does not setup overview.");
  }

  @Override
  protected void initExtents(final IUserToken token, final Project project, final TimedAction stopwatch) {
    stopwatch.addMessage("Full-text search subindex manager does not setup extents.");
  }

  @Override
  protected void initSnapProfiles(final Project project, final TimedAction stopwatch) {
    stopwatch.addMessage("Full-text search subindex manager does not setup snap profiles.");
  }

  @Override
  protected void initAccessControl(final IUserToken token, final TimedAction stopwatch) {
    // Skips access control setup; the logged text refers to output tools.
    stopwatch.addMessage("Full-text search subindex manager does not setup output tools.");
  }

  @Override
  protected void initGeobookmarks(final TimedAction stopwatch) {
    stopwatch.addMessage("Full-text search subindex manager does not setup geobookmarks.");
  }

  @Override
  protected ToolLayerManager createLayerManager(final UserServiceRights serviceRights, final TimedAction stopwatch) {
    // Only the layer rights from the service rights are passed on, to a layer manager specific to
    // full-text search.
    return new FullTextSearchLayerManager(this, serviceRights.getLayerRights(), stopwatch);
  }

  @Override
  protected TableManager createTableManager(final IUserToken token, final TimedAction stopwatch) {
    // Full-text tables are built from this instance and the user token, unlike the skipped steps,
    // which ignore the token.
    return new FullTextTables(this, token, stopwatch);
  }

  @Override
  protected void checkFunctionality(final TimedAction stopwatch) {
    stopwatch.addMessage("Full-text search subindex manager does not setup other toolbar functionality.");
  }

  @Override
  protected void checkToolFunctionality(final ToolGroupSelection selection, final TimedAction stopwatch) {
    stopwatch.addMessage("Full-text search subindex manager does not setup toolbar.");
  }

  @Override
  protected void initBasemaps(final IUserToken token, final TimedAction stopwatch) {
    stopwatch.addMessage("Full-text search subindex manager does not setup base map views.");
  }

  @Override
  protected void initGeoprocessingTools(final TimedAction stopwatch, final Project project) {
    stopwatch.addMessage("Full-text search subindex manager does not setup geoprocessing tools.");
  }

  @Override
  protected void initGeoOfficeTools(
      final TimedAction stopwatch, final Project project, final IUserToken token, final UserGroupRights userRights) {
    stopwatch.addMessage("Full-text search subindex manager does not setup geooffice online tools.");
  }
}
