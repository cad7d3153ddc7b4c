/*
 * Base for checks on custom web integration tools. Static factories make ten checkers, numbered 1
 * to 10, in a grouped and an ungrouped variant. check() reads the configured tool entry for the
 * checker's first functionality. It records a reason when login with a user context is required
 * but the current token user is inactive. It also records one when a static external link is not
 * authorized for the group project. Any exception during lookup or checking becomes a reason
 * instead of propagating, so a slot that isn't configured yields a failed result.
 */
package com.tormerel.core.authorization.toolchecks.customweb;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.toolchecks.CheckResult;
import com.tormerel.core.authorization.toolchecks.ToolCheck;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.NoTokenUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.ToolEntry;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Performs authorization checks for the custom web integration tool.
 */
public abstract class CustomWebIntegrationChecker implements ToolCheck {

  /**
   * Slots made by each factory; slot numbers are i + 1, so they run from 1 to SLOT_COUNT.
   */
  private static final int SLOT_COUNT = 10;

  /**
   * Creates 10 custom web integration tool slots. A single slot represents a
   * single custom web integration tool.
   *
   * @return created custom web integration tool checkers.
   */
  public static Collection<ToolCheck> createCustomWebIntegrationTools() {
    // LinkedHashSet keeps the checkers in slot order.
    final Collection<ToolCheck> checkers = new LinkedHashSet<>();
    for (int i = 0; i < SLOT_COUNT; i++)
      checkers.add(new CustomWebIntegrationTool(i + 1));
    return checkers;
  }

  /**
   * Creates 10 ungrouped custom web integration tool slots. A single slot represents a
   * single custom web integration tool.
   *
   * @return created ungrouped custom web integration tool checkers.
   */
  public static Collection<ToolCheck> createUngroupedCustomWebIntegrationTools() {
    final Collection<ToolCheck> checkers = new LinkedHashSet<>();
    for (int i = 0; i < SLOT_COUNT; i++)
      checkers.add(new CustomWebIntegrationUngroupedTool(i + 1));
    return checkers;
  }

  @Override
  public CheckResult check(final GroupProject groupProject) {
    final CheckResult result = new CheckResult();

    try {
      // Only the first entry is used; if there is none, iterator().next() throws
      // NoSuchElementException, which the catch below turns into a reason.
      final ToolEntry toolEntry = groupProject.getProject().getConfiguredTools()
          .getEntries((ITool) getFunctionalities()[0], true).iterator().next();
      final Tool_Web_Integration_Customtool_ tool = (Tool_Web_Integration_Customtool_) toolEntry.getBase();

      // Both checks run in turn and each can add its own reason to the same result.
      checkUserContext(tool, result);

      checkExternalAppLink(groupProject, tool, result);
    } catch (final Exception e) {
      // The reason carries the exception text and its formatted error numbers; the result is still
      // returned normally.
      result.addReason(
          "Custom web integration tool not available due to this exception: "
              + e.toString()
              + " "
              + ThrowableUtil.formatErrorNumbers(e));
    }

    return result;
  }

  private static void checkUserContext(final Tool_Web_Integration_Customtool_ config, final CheckResult result) {
    if (config.isProvide_Usercontext_Associated_Login()) {
      final AuthorizedUser user = SessionUsers.getCurrent();
      // A missing user or a NoTokenUser skips the activity test; only a present, token-bearing,
      // inactive user adds a reason.
      if (user != null && !(user instanceof NoTokenUser))
        if (!user.isActive())
          result.addReason("Custom web integration tool expects a user with associated credentials");
    }
  }

  private static void checkExternalAppLink(
      final GroupProject project, final Tool_Web_Integration_Customtool_ config, final CheckResult result) {
    // If the static level or its link is null, nothing is checked and no reason is added.
    if (config.getCUSTOMTOOL_LEVEL_STATIC() != null) {
      if (config.getCUSTOMTOOL_LEVEL_STATIC().getEXTERNALAPP_STATICLINK() != null)
        if (!project.isExternalLinkAuthorized(config.getCUSTOMTOOL_LEVEL_STATIC().getEXTERNALAPP_STATICLINK()))
          result.addReason("The external application - static link - is not authorized to be used by this user");
    }
  }
}
