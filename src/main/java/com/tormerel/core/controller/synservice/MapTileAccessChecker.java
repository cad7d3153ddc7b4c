/*
 * Decides whether a sync reply exposes a map tile belonging to the current subsession. It requires
 * a current subsession, then walks reply, single RES, REST, MAP_EXPORT, map infos and tile infos,
 * and succeeds on the first tile URL that contains the subsession identifier.
 */
package com.tormerel.core.controller.synservice;

import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.Mapinfo;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.comm.beans.wocomm_cs.Tileinfo;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

import java.util.List;

final class MapTileAccessChecker {

  private MapTileAccessChecker() { }

  static boolean canAccess(SYN_CS_Client reply) {
    if (!SubsessionManager.hasCurrent()) {
      return false;
    }
    return hasTileForIdentifier(reply);
  }

  private static boolean hasTileForIdentifier(final SYN_CS_Client reply) {
    final String identifier = SubsessionManager.getCurrent().getIdentifier();
    var reses = reply.getRES();
    // Zero or several RES entries both count as no access; only a reply with exactly one entry is
    // inspected further.
    if (reses.size() != 1) {
      return false;
    }
    var res = reses.get(0);
    var rest = res.getREST();
    return rest != null && restHasTile(rest, identifier);
  }

  private static boolean restHasTile(final REST_Client rest, final String identifier) {
    var mapExport = rest.getMAP_EXPORT();
    return (mapExport != null && !mapExport.getMAPINFOS().isEmpty()) && mapExportHasTile(mapExport, identifier);
  }

  private static boolean mapExportHasTile(final MAP_EXPORT_Client mapExport, final String identifier) {
    // A map without tile infos is skipped rather than ending the search, so a match in a later map
    // still grants access.
    for (Mapinfo map : (List<Mapinfo>) (List) mapExport.getMAPINFOS()) {
      if (!hasTileInfos(map)) {
        continue;
      }
      for (Tileinfo tile : (List<Tileinfo>) (List) map.getTILEINFOS().getTILEINFOS()) {
        // A plain substring test: any tile URL containing the identifier anywhere counts as a
        // match.
        if (tile.getUrl().contains(identifier)) {
          return true;
        }
      }
    }
    return false;
  }

  private static boolean hasTileInfos(final Mapinfo map) {
    // True only when the tile-info holder exists and its list is non-empty.
    return !(map.getTILEINFOS() == null || map.getTILEINFOS().getTILEINFOS().isEmpty());
  }
}
