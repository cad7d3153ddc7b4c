package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.impl.display.MeetingPointItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The map information an INIT request builds up while it restores a saved state: the meeting points
 * of restored markup and the layer infos of the dynamic layers added to the map.
 */
public class InitMapInfo {

   private final Project project;
   private final List<Type_Layer_Info_Syn> layerInfos = new ArrayList<>();

   InitMapInfo(final Project project) {
      this.project = project;
   }

   /**
    * Registers the meeting point with the project, so markup can refer to it by its id.
    *
    * @param item the meeting point of a restored markup image
    */
   public void addMeetingPoint(final MeetingPointItem item) {
      project.addPortalItem(item);
   }

   /**
    * @return the layer infos of the dynamic layers added to the map so far; new layers are added to
    *         this list
    */
   public List<Type_Layer_Info_Syn> getLayerInfos() {
      return layerInfos;
   }
}
