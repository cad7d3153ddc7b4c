package com.tormerel.core.client.gui;

import com.tormerel.core.authorization.license.LicenseChecker;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.util.EnumMap;
import java.util.Map;

/**
 * This factory produces the appropriate GUI page for a project.
 * <p>
 * {@link GuiDetector} is used to determine the actual GUI.
 *
 */
public class GuiJspFactory {

  /**
   * Once set, the fallback resolution in createPage and checkGuiEnabled runs with authorization
   * skipped.
   */
  private boolean fallbackUsed;

  GuiJspFactory useFallback() {
    fallbackUsed = true;
    return this;
  }

  /**
   * Creates desktop page based on url and project, of the GUI specified by the configuration and
   * project. If GUI was explicitly requested, it overrides the project configuration.
   *
   * @param url
   *          Page url.
   * @param config
   *          Configuration of the current project.
   * @param project
   *          current project.
   * @param params
   *          current request parameters.
   * @return appropriate implementation of JSP
   */
  public EJsp createPage(String url, SYNXML_Config config, String project, CallParameters params) {
    try {
      // An explicitly requested GUI always wins over the project's desktop GUI.
      EGui gui = params.getGui() != null ? params.getGui() : GuiDetector.resolveDesktopForProject(project);
      checkGuiEnabled(gui, config, project, url, params);
      return buildPage(url, config, project, gui);
    } catch (UncheckedException e) {
      ErrorUtil.logException(e);
      // Any UncheckedException from detection, the disabled check or the license check ends here
      // and is answered with the fallback page, not rethrown.
      return new JspGuiResolver().setSkipAuthorization(fallbackUsed).resolveJsp(config, project, url, params);
    }
  }


  /**
   * @return True, if the GUI is disabled by the project configuration.
   * @param config
   *          Configuration of the current project.
   */
  public static boolean isGuiDisabled(EGui gui, SYNXML_Config config) {
    Map<EGui, Boolean> map = buildDisabledMap(config);
    // A GUI missing from the map counts as enabled, so every GUI is enabled when config is null.
    return map.containsKey(gui) && map.get(gui);
  }

  private static EJsp buildPage(String url, SYNXML_Config config, String project, EGui gui) {
    if (GuiDetector.isFlexGui(gui) || EGui.corejs.equals(gui) || EGui.mobile.equals(gui) || EGui.mapwidget.equals(gui)) {
      // Fails with an exception when the license lacks the product level of this GUI; createPage
      // catches it and serves the fallback page.
      new LicenseChecker(InjectorHolder.getInjector().getInstance(LicenseHolder.class).getLicense()).requireLicensed(GuiDetector.productLevelFor(gui));
      return JspPageMapper.jspForMobile(url, gui);
    } else if (EGui.coresyn == gui || EGui.html == gui) {
      return JspPageMapper.jspFor(gui);
    }
    // GUIs not handled above are replaced by the one the project configuration names.
    return JspPageMapper.jspFor(new ConfiguredGuiResolver().setProjectName(project).setConfig(config).resolve());
  }

  private void checkGuiEnabled(EGui gui, SYNXML_Config config, String project, String url, CallParameters params) {
    if (GuiJspFactory.isGuiDisabled(gui, config)) {
      // The fallback is resolved here only so the message can name it; createPage resolves it
      // again after catching.
      EJsp fallback = new JspGuiResolver().setSkipAuthorization(fallbackUsed).resolveJsp(config, project, url, params);
      UncheckedException e = new UncheckedException(String.format("Gui %s cannot be used in the project %s, because it is disabled in the configuration. Using instead the fallback gui %s", gui.getDescription(), project, fallback), null,
              LOG_ERROR_CODE.CLIENT_NOT_SUPPORTED);
      e.setUserMessage(LOG_ERROR_CODE.CLIENT_NOT_SUPPORTED);
      throw e;
    }
  }

  private static Map<EGui, Boolean> buildDisabledMap(SYNXML_Config config) {
    // Only Flex, mobile and map widget can be disabled; every other GUI stays absent and counts as
    // enabled.
    Map<EGui, Boolean> map = new EnumMap<>(EGui.class);
    if (config != null) {
      map.put(EGui.flexjs, config.isDisable_Flex_Client());
      map.put(EGui.mobile, config.isDisable_Mobile_Client());
      map.put(EGui.mapwidget, config.isDisable_Mapwidget_Client());
    }
    return map;
  }
}
