/*
 * Adds the coordinate search tool. For each COORDSEARCH entry, populate builds a client whose
 * all-projections flag is set only when the config requests it and the current session's map
 * service group offers more than one projection.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.core.connectivity.items.ProjectionEntry;
import com.tormerel.comm.beans.wocomm_cs.TOOL_COORDSEARCH_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.core.config.project.TOOL_COORDSEARCH_Config;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.gui5.catalog.ProjectionLists;

import java.util.List;

class CoordSearchToolItem extends ToolItemAdder<TOOL_COORDSEARCH_Config>
{
   @Override
   TOOL getToolType()
   {
      return TOOL.COORDSEARCH;
   }

   @Override
   void populate(TOOL_LIST_Client client, TOOL_COORDSEARCH_Config tool)
   {
      client.setTOOL_COORDSEARCH(buildCoordSearchClient(tool));
   }

   private static TOOL_COORDSEARCH_Client buildCoordSearchClient(TOOL_COORDSEARCH_Config config)
   {
      TOOL_COORDSEARCH_Client client = new TOOL_COORDSEARCH_Client();

      // Projections are looked up for the map service group of the current session, so the same
      // config can give different flags in different sessions.
      List<ProjectionEntry> projList = ProjectionLists.getProjectionsFor(MapServiceGroup.fromCurrentSession());
      // Only set useallprojections if we have more than one projection
      client.setAll_Projections((config.isAll_Projections() && projList.size() > 1));

      return client;
   }
}
