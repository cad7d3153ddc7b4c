package com.tormerel.core.resource2;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;

/**
 * Provides the {@link ResourceAgent} of a group project
 */
public class AgentFactory
{
  private AgentFactory()
  {
  }

  /**
   * Returns the resource agent defined in the active user session, or null if no group project is active.
   *
   * @return A {@linkplain ResourceAgent} object
   * @see GroupProjectSession#requireGroupProject()
   */
  public static ResourceAgent currentAgent()
  {
    // Checks for an active project first, so requireGroupProject is only called when a project is
    // present. The method returns null instead of failing when there is none.
    if ( GroupProjectSession.isGroupProjectActive() )
    {
      GroupProject groupProject = GroupProjectSession.requireGroupProject();
      return agentFor( groupProject );
    }
    return null;
  }

  /**
   * Creates a {@linkplain ResourceAgent}
   *
   * @param groupProject The {@linkplain GroupProject} object
   * @return A {@linkplain ResourceAgent} object. Never null
   */
  public static ResourceAgent agentFor( GroupProject groupProject )
  {
    // Only the map service agent of the project's agent set is returned.
    MapServiceAgent mapServiceAgent = groupProject.getAgentSet().getMapServiceAgent();
    if ( mapServiceAgent != null )
    {
      return mapServiceAgent;
    }
    // A missing map service agent is reported as an error naming the project, so this method never
    // returns null.
    throw ThrowableUtil.create( String.format(
        "failed to get resource agent for map-service-configurations (project: %s)", groupProject.getIdentifier() ) );
  }
}
