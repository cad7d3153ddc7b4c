/*
 * Builds a print title by replacing view and project placeholder tags with names from the current
 * session. If the element's resources belong to a title config, it can also append those names.
 * The result then goes through the base normalisation.
 */
package com.tormerel.functions.impl.print.element;

import com.tormerel.core.config.project.ESRI_PRINT_TITLE_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.regex.Matcher;

public class TitleElement extends BasePrintField {
  public static final String TITLE_KEY = "title_value";

  private static final String MAP_VIEW_TAG_DE = "<ansicht>";
  private static final String MAP_VIEW_TAG_EN = "<view>";
  private static final String PROJECT_TAG_DE = "<projekt>";
  private static final String PROJECT_TAG_EN = "<project>";

  public TitleElement(
      PrintField field,
      RESOURCE_BUNDLE resTitle,
      String defaultTitle,
      PrintCaption printCaption,
      boolean visible,
      boolean unescapeJava) {
    super(field, resTitle, defaultTitle, printCaption, visible, unescapeJava);
  }

  @Override
  public String normalizeValue(String value) {
    // The TOC session attribute is cast to UserToc2 to read the current map view name.
    String viewName =
        ((UserToc2) SubsessionManager.getAttribute(SessionAttribute.ID.TOC)).getMapViewName();
    // The (?i) flag matches tags in any case, so <VIEW> is also replaced; quoteReplacement keeps
    // any $ or \ in the name literal.
    value =
        value.replaceAll("(?i)" + MAP_VIEW_TAG_DE, Matcher.quoteReplacement(viewName))
            .replaceAll("(?i)" + MAP_VIEW_TAG_EN, Matcher.quoteReplacement(viewName));

    String projectName =
        ResourceLookup.getDefaultValue(
            GroupProjectSession.requireGroupProject().getProjectConfig().getTitle());
    value =
        value
            .replaceAll("(?i)" + PROJECT_TAG_DE, Matcher.quoteReplacement(projectName))
            .replaceAll("(?i)" + PROJECT_TAG_EN, Matcher.quoteReplacement(projectName));

    ESRI_PRINT_TITLE_Config tm = null;
    // Appending happens only when the resource bundle's parent is a title config. For example,
    // with value "Plan", project "P", view "V" and both flags set, the title becomes "Plan - P -
    // V".
    if (resources != null && resources.getParent() instanceof ESRI_PRINT_TITLE_Config) {
      tm = (ESRI_PRINT_TITLE_Config)resources.getParent();
      if (tm.isAppend_Project_Name()) {
        value = value + " - " + projectName;
      }
      if (tm.isAppend_Mapview_Name()) {
        value = value + " - " + viewName;
      }
    }

    // Base normalisation runs last, on the already substituted and appended text.
    return super.normalizeValue(value);
  }
}
