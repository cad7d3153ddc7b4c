/*
 * Static lookup of the feature service agent held in a group project's agent set.
 */
package com.tormerel.core.resource.arcgis;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;

public class FeatureServiceAgentFactory
{
  private FeatureServiceAgentFactory()
  {
  }

  /**
   * Returns null when the session has no active group project, so callers must check the result.
   * Otherwise it reads the agent from the active project.
   */
  public static FeatureServiceAgent current()
  {
      if ( GroupProjectSession.isGroupProjectActive() )
      {
        GroupProject groupProject = GroupProjectSession.requireGroupProject();
        return forSession( groupProject );
      }
      return null;
  }

  public static FeatureServiceAgent forSession( GroupProject groupProject )
  {
    return groupProject.getAgentSet().getFeatureServiceAgent();
  }
}
