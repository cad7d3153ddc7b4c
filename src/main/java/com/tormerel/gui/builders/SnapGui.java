/*
 * Builds the snap-profile panel and attaches it to a rendered GUI as a hookin at a given scale.
 * The three entry points read snap layers from the shared layer manager and differ only in scale
 * and a themes flag. They all delegate to applySnapConfig, which picks a template (themes, mobile
 * or desktop), fills its "snapprofile" list with records converted from the layers, optionally
 * preselects an entry, and then attaches the component. When there are no layers, or the project
 * is at the basic product level, the GUI gets a hookin with a null component and no template is
 * rendered.
 */
package com.tormerel.gui.builders;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.functions.impl.snap.SnapLayer;
import com.tormerel.functions.impl.snap.SnapLayerManagerHolder;
import com.tormerel.functions.impl.snap.SnapLayerUtils;
import com.tormerel.functions.impl.connectivity.ConnectionUtil;
import com.tormerel.gui.builders2.GuiRecordConverter;

import java.util.Collection;
import java.util.Optional;

public class SnapGui {
  /**
   * Private constructor: all members are static.
   */
  private SnapGui() {
  }

  /**
   * The layers are first turned into connections, and those are converted into line snap records
   * for the GUI list.
   */
  public static Data_GUI loadSnapRecords(final Collection<SnapLayer> snapLayers) {
    return GuiRecordConverter.toLineSnapRecords(ConnectionUtil.toConnections(snapLayers));
  }

  public static void applySnapThemes(final RenderedGui gui) {
    final Collection<SnapLayer> snapLayers = SnapLayerManagerHolder.getManager().getSnapLayers();
    // Themes and profiles are always attached at scale 1; only applySnap lets the caller choose
    // the scale.
    applySnapConfig(gui, 1, snapLayers, true);
  }

  public static void applySnapProfiles(final RenderedGui gui) {
    final Collection<SnapLayer> snapLayers = SnapLayerManagerHolder.getManager().getSnapLayers();
    applySnapConfig(gui, 1, snapLayers, false);
  }

  public static void applySnap(final RenderedGui gui, final int scale) {
    final Collection<SnapLayer> snapLayers = SnapLayerManagerHolder.getManager().getSnapLayers();
    applySnapConfig(gui, scale, snapLayers, false);
  }

  public static void applySnapConfig(final RenderedGui gui, final int scale,
      final Collection<SnapLayer> snapRaw, final boolean isThemes) {

    final GroupProject group = GroupProjectSession.requireGroupProject();
    // The early exit still calls addHookin at the requested scale, passing a null component so the
    // hookin is registered without a panel.
    if (Objects.isVoid(snapRaw)
        || group.getProject().getProductLevels() == Product_Level_List.WEB_OFFICE___BASIC) {
      gui.addHookin(scale, null);
      return;
    }

    RenderedGui snapgui = null;
    // The mobile check is used twice: once to choose the template in profile mode, and again to
    // choose how the list is filled.
    final GuiResolver resolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);

    if (isThemes) {
      snapgui = TibcoRenderer.createGui(GuiTemplate.SNAP_THEMES);
    } else {

      if (resolver.isMobile()) {
        snapgui = TibcoRenderer.createGui(GuiTemplate.SNAP_MOBILE);
      } else {
        // Only the desktop profile template gets a snap distance, which is taken from the layers'
        // tolerance.
        snapgui = TibcoRenderer.createGui(GuiTemplate.SNAP);

        // distance is a tolerance
        snapgui.findObjectByJsxName("snapdistance").getStrings()
            .setJsxvalue(SnapLayerUtils.getTolerance(snapRaw).getValue());
      }
    }

    Object_GUI target = snapgui.findObjectByJsxName("snapprofile");

    Data_GUI snapRecords = loadSnapRecords(snapRaw);
    Optional<SnapLayer> enabled = SnapLayerUtils.findEnabled(snapRaw);

    if (resolver.isMobile()) {

      // only mobile
      if (enabled.isPresent()) { // mark default as selected
        snapgui.findObjectByJsxName("initial_snapprofile").getStrings()
            .setJsxvalue(enabled.get().getIdentifier());
      }

      target.getStrings().setJsxxml(snapRecords.toXML());
      // On mobile there is no placeholder entry, so the list value is the first converted record's
      // id.
      target.getStrings().setJsxvalue(snapRecords.getRecords().get(0).getJsxid());

    } else {

      // first position = selection text
      final Record blank = new Record();
      blank.setJsxid("null");
      
      blank.setJsxtext("{SNAP.PROFILE.SELECT}");

      snapRecords.getRecords().add(0, blank);
      target.getStrings().setJsxxml(snapRecords.toXML());

      // Themes mode sets no value. Profile mode selects the enabled layer's identifier, or falls
      // back to index 0, which is now the placeholder, giving the value "null".
      if (!isThemes) { // preselect the enabled profile
        if (enabled.isPresent()) {
          target.getStrings().setJsxvalue(enabled.get().getIdentifier());
        } else {
          target.getStrings().setJsxvalue(snapRecords.getRecords().get(0).getJsxid());
        }
      }

    }

    // The built component is attached only after the list and its selection are filled in.
    gui.addHookin(scale, snapgui.getComponent());
  }

}
