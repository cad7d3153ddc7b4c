/*
 * Builds the ribbon model for the active group project from its ribbon configuration and base
 * tools. Each configured main becomes a Type_Gui5_Ribbon_Main whose sections hold buttons for the
 * referenced tools that the group actually contains. A shared list of unplaced tools starts as
 * every base tool and shrinks as references match. Whatever is left goes into one extra main with
 * a single section, appended after the configured ones. Results accumulate in the ribbons field,
 * so a second createRibbons call on the same instance appends to the same object again.
 */
package com.tormerel.gui5.ribbon;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Ribbon_Main;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Ribbon_Section;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Ribbon_Tool;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Ribbons;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.RIBBONS_Config;
import com.tormerel.core.config.project.RIBBON_MAIN_Config;
import com.tormerel.core.config.project.RIBBON_SECTION_Config;
import com.tormerel.core.config.project.RIBBON_TOOL_Config;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.geoprocessing.GeoprocessingAvailability;
import com.tormerel.functions.impl.tool.ToolEntry;
import com.tormerel.functions.impl.tool.ToolGroupSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.log4j.Level;

class RibbonsBuilder {
  /**
   * Accumulator filled by buildMain and addRemainingTools: configured mains come in config order,
   * and the leftover main comes last.
   */
  private final Type_Gui5_Ribbons ribbons = new Type_Gui5_Ribbons();

  Type_Gui5_Ribbons createRibbons() {
    if (!GroupProjectSession.isGroupProjectActive()) {
      // Without an active group project a fresh empty object is returned, and the field stays
      // untouched.
      return new Type_Gui5_Ribbons();
    }
    return loadRibbons();
  }

  private Type_Gui5_Ribbons loadRibbons() {
    Project project = GroupProjectSession.requireGroupProject().getProject();
    ToolGroupSelection groupTools = GroupProjectSession.requireGroupProject().getBaseTools();
    RIBBONS_Config ribbonConfigs = project.getConfig(RIBBONS_Config.class);

    // Starts with every base tool; addSections removes each matched entry, so only unreferenced
    // tools reach addRemainingTools.
    List<ToolEntry> remaining = new ArrayList<>();
    if (groupTools != null) {
      remaining.addAll(groupTools.allTools());
    }

    // With no ribbon config, every base tool ends up in the leftover main.
    if (ribbonConfigs != null) {
      addRibbonMains(groupTools, ribbonConfigs, remaining);
    }
    if (!remaining.isEmpty()) {
      addRemainingTools(remaining);
    }

    return ribbons;
  }

  private void addRibbonMains(ToolGroupSelection groupTools, RIBBONS_Config ribbonConfigs, List<ToolEntry> remaining) {
    // Ribbon id taken from the current request; it is empty when there is no current request or
    // the id is void.
    Optional<String> defaultExtCallId = InjectorHolder.getInjector()
            .getInstance(RequestCache.class)
            .getCurrent()
            .map(CallParameters::getRibbon)
            .filter(r -> !Objects.isVoid(r));
    for (RIBBON_MAIN_Config mainConfig : ribbonConfigs.getRIBBON_MAINS()) {
      buildMain(groupTools, defaultExtCallId, mainConfig, remaining);
    }
  }

  private void buildMain(ToolGroupSelection groupTools,
                         Optional<String> defaultExtCallId, RIBBON_MAIN_Config mainConfig,
                         List<ToolEntry> remaining) {
    Type_Gui5_Ribbon_Main main = createMain(defaultExtCallId, mainConfig);
    addSections(groupTools, mainConfig, main, remaining);
    addMainToRibbons(main);
  }

  private static Type_Gui5_Ribbon_Main createMain(Optional<String> defaultExtCallId, RIBBON_MAIN_Config mainConfig) {
    Type_Gui5_Ribbon_Main main = new Type_Gui5_Ribbon_Main();
    if (mainConfig.getRibbon_Main_Alias() != null)
      main.setAlias(ResourceLookup.translate(mainConfig.getRibbon_Main_Alias()));
    String extCallId = mainConfig.getExtcallid();
    if (!Objects.isVoid(extCallId)) {
      main.setExtcallid(extCallId);
      // A main is default only when its id equals the request's ribbon id; for example, request
      // ribbon "B" marks only the main with extcallid "B".
      defaultExtCallId.filter(extCallId::equals).ifPresent(s -> main.setIsDefault(true));
    }
    return main;
  }

  private static void addSections(ToolGroupSelection groupTools, RIBBON_MAIN_Config mainConfig,
                                  Type_Gui5_Ribbon_Main main, List<ToolEntry> remaining) {
    for (RIBBON_SECTION_Config sectionConfig : mainConfig.getRIBBON_SECTIONS()) {
      Type_Gui5_Ribbon_Section section = new Type_Gui5_Ribbon_Section();
      if (sectionConfig.getRibbon_Section_Alias() != null)
        section.setAlias(ResourceLookup.translate(sectionConfig.getRibbon_Section_Alias()));
      for (RIBBON_TOOL_Config toolRef : sectionConfig.getRIBBON_TOOLS()) {
        // A reference to a tool outside the group resolves to null and is skipped, and so is every
        // reference when the group has no tools.
        ToolEntry toolEntry = groupTools != null
                ? groupTools.findEntry((Tool_Base) toolRef.getRef_Tool_Base())
                : null;
        if (toolEntry != null) {
          // A tool referenced twice is added to both sections; the second remove finds nothing and
          // is harmless.
          remaining.remove(toolEntry);
          addTool(toolEntry, ResourceLookup.translate(toolRef.getRibbon_Tool_Alias()), section.getTools());
        }
      }
      // A section is omitted when all of its tools were missing, unavailable, hidden or failed.
      if (!section.getTools().isEmpty()) {
        main.getSections().add(section);
      }
    }
  }

  private void addMainToRibbons(Type_Gui5_Ribbon_Main main) {
    // Mains whose sections all came out empty are dropped.
    if (!main.getSections().isEmpty()) {
      ribbons.getRibbons().add(main);
    }
  }

  private void addRemainingTools(List<ToolEntry> remaining) {
    Type_Gui5_Ribbon_Main main = new Type_Gui5_Ribbon_Main();
    LanguageResolver lang = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
    main.setAlias(LocalizedMessages.getInstance().translate(lang.getUserLanguage(), "RIBBONS.CAPTION.REMAINING",
            true));

    Type_Gui5_Ribbon_Section section = new Type_Gui5_Ribbon_Section();
    for (ToolEntry toolEntry : remaining) {
      // A null label leaves the config alias unset for leftover tools.
      addTool(toolEntry, null, section.getTools());
    }
    // Unlike configured mains, this main and its section are added even when every leftover tool
    // was filtered out.
    main.getSections().add(section);
    ribbons.getRibbons().add(main);
  }

  private static void addTool(ToolEntry toolEntry, String label, List<Type_Gui5_Ribbon_Tool> list) {
    try {
      Tool_Base tool = toolEntry.getBase();
      // Unavailable geoprocessing tools are skipped without any log entry.
      if (GeoprocessingAvailability.isUnavailable(tool)) {
        return;
      }
      if (GeoOfficeOnlineTools.isAuthorized(tool)) {
        // no button, no tool in group => no online tools
        list.addAll(GeoOfficeOnlineTools.getOnlineTools(tool));
        return;
      }

      Type_Gui5_Ribbon_Tool ribbonToolConfig = new RibbonToolBuilder(toolEntry).buildTool();
      ribbonToolConfig.setConfig_Alias(label);

      if (isShownInToolbar(ribbonToolConfig)) {
        list.add(ribbonToolConfig);
      }
    } catch (Exception ex) {
      if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
        String toolName = toolEntry.getTool() != null
                ? toolEntry.getTool().name()
                : toolEntry.toString();
        ThrowableUtil.logWarn(Logs.CONFIG, "The button '" + toolName + "' could not be added, because of an error with the configured functionality.", ex);
      }
    }
  }

  private static boolean isShownInToolbar(Type_Gui5_Ribbon_Tool ribbonToolConfig) {
    // A null flag counts as shown, so only an explicit false hides the button.
    return ribbonToolConfig.isShow_In_Toolbar() == null || ribbonToolConfig.isShow_In_Toolbar();
  }

}
