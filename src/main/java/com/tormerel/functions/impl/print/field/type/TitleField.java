/*
 * Builds print title text by replacing placeholder tags and optionally appending names.
 * replaceTokens swaps the view tags for the session table of contents' view name and the project
 * tags for the project's default-locale name, matching each tag regardless of case. When the
 * field's bundle belongs to a PRINT_TITLE_Config, the project name and then the view name may be
 * appended, each after " - ". getValue only delegates to the base class.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.PRINT_TITLE_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.geoserver.export.ValuedPrintElement;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.toc.user.UserToc2;
import java.util.regex.Matcher;

public class TitleField extends BasePrintField implements ValuedPrintElement
{

  public static final String TITLE_KEY = "title_value";
  
  /**
   * German and English spellings are both accepted for each placeholder, and each is used as a
   * regex pattern.
   */
  private static final String ANSICHT_TAG = "<ansicht>";
  private static final String VIEW_TAG = "<view>";
  private static final String PROJEKT_TAG = "<projekt>";
  private static final String PROJECT_TAG = "<project>";
  
  public TitleField(PrintField printField, RESOURCE_BUNDLE bundle, String text, PrintCaption caption)
  {
    super(printField, bundle, text, caption);
  }

  public String replaceTokens(String text) {
      String t = text;
      
      UserToc2 toc = (UserToc2) SubsessionManager.getService(SessionAttribute.ID.TOC);
      String viewName = toc.getViewName();
      // The view name is quoted for use as a regex replacement string, so "$" or "\" in it is
      // kept literally.
      t = t.replaceAll("(?i)" + ANSICHT_TAG, Matcher.quoteReplacement(viewName));
      t = t.replaceAll("(?i)" + VIEW_TAG, Matcher.quoteReplacement(viewName));

      GroupProject groupProject = GroupProjectSession.requireGroupProject();
      Project project = groupProject.getProject();
      String projectName = ResourceLookup.getDefaultValue(project.getProjectName());
      
      // For example, "Map of <PROJECT>" with project name "Harbour" becomes "Map of Harbour",
      // since "(?i)" ignores case.
      t = t.replaceAll("(?i)" + PROJEKT_TAG, Matcher.quoteReplacement(projectName));
      t = t.replaceAll("(?i)" + PROJECT_TAG, Matcher.quoteReplacement(projectName));
      
      // Appending runs after substitution, so the appended names are never scanned for tags; with
      // both flags set, "Title" becomes "Title - Harbour - Overview", project name first.
      if (bundle != null && bundle.getParent() instanceof PRINT_TITLE_Config) {
          PRINT_TITLE_Config cfg = (PRINT_TITLE_Config) bundle.getParent();
      
          if (cfg.isAppend_Project_Name()) {
              t += " - "  + projectName;
          }
      
          if (cfg.isAppend_Mapview_Name()) {
              t += " - "  + viewName;
          }
      }
      
      return t;
  }
  
  @Override
  public String getValue()
  {
    return super.getValue();
  }
  
}
