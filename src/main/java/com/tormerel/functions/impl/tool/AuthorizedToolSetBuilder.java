/*
 * Builds the set of tools a session may use and wraps it in a ToolGroupSelection taken from a tool
 * catalog. The setters only store inputs, and build() does the work. With no user token set,
 * build() takes every catalog tool. With a user token, it maps the token's "WebOffice" role access
 * flags to tools, adds configured custom tools that pass the auth filter, sorts the result in
 * schema order and logs configuration problems. Blank, non-tool and failing flags are skipped, and
 * the result is an insertion-ordered set.
 */
package com.tormerel.functions.impl.tool;

import at.co.synergis.usermgmt.itf.IGeoApplicationAccessFlag;
import at.co.synergis.usermgmt.itf.IGeoApplicationProfile;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.toolaccess2.AccessFlagSet;
import com.tormerel.core.authorization.toolaccess2.ToolAccess;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class AuthorizedToolSetBuilder {
  private TimedAction logger;
  private IUserToken userToken;
  private ToolCatalog toolProvider;
  private Tool_Web_Integration_Customtool_[] customTools;
  /**
   * An absent filter and an empty filter both mean unrestricted, and then only custom tools
   * without an access flag are added.
   */
  private Optional<AccessFlagSet> authFilter;

  /** Sets the logger where to write to log messages. */
  public AuthorizedToolSetBuilder setLogger(TimedAction logger) {
    this.logger = logger;
    return this;
  }

  public AuthorizedToolSetBuilder setUserToken(IUserToken userToken) {
    this.userToken = userToken;
    return this;
  }

  public AuthorizedToolSetBuilder setToolProvider(ToolCatalog toolProvider) {
    this.toolProvider = toolProvider;
    return this;
  }

  public AuthorizedToolSetBuilder setCustomTools(Tool_Web_Integration_Customtool_[] customTools) {
    this.customTools = customTools;
    return this;
  }

  public AuthorizedToolSetBuilder setAuthFilter(Optional<AccessFlagSet> authFilter) {
    this.authFilter = authFilter;
    return this;
  }

  /**
   * Returns null both when no catalog was set and when no tool could be resolved, so callers must
   * handle null rather than an empty selection.
   */
  public ToolGroupSelection build() {
    if (getToolProvider() == null) {
      return null;
    }

    Set<ITool> resolvedTools = resolveTools();

    if (!resolvedTools.isEmpty()) {
      ToolGroupSelection selectedTools = ToolGroupSelection.create(getToolProvider(), resolvedTools);
      logAuthorizedTools(selectedTools);
      return selectedTools;
    }
    return null;
  }

  private Set<ITool> resolveTools() {
    // Without a user token no authorization is applied and the catalog's tools are taken in the
    // catalog's iteration order.
    if (userToken == null) {
      return collectProviderTools();
    }
    return collectUserTokenTools();
  }

  private Set<ITool> collectProviderTools() {
    Set<ITool> toolSet = new LinkedHashSet<>();
    for (final ITool tool : getToolProvider().getTools()) {
      toolSet.add(tool);
    }
    return toolSet;
  }

  private Set<ITool> collectUserTokenTools() {
    final List<ITool> tools = new ArrayList<>();
    final List<IGeoApplicationAccessFlag> unsupportedFlags = new ArrayList<>();
    final List<IGeoApplicationAccessFlag> accessFlags =
        userToken.getRoleAccessFlags("WebOffice");

    for (final IGeoApplicationAccessFlag flag : accessFlags) {
      addToolForFlag(flag, tools, unsupportedFlags);
    }
    // Custom tools are appended after the flag-based tools, and the sort below then puts all of
    // them into schema order.
    tools.addAll(collectCustomTools());

    Tools.sortToolsUsingOrderDefinedInSchema(tools);
    warnIfNoTools(tools);
    warnUnsupportedFlags(unsupportedFlags);

    // The LinkedHashSet drops duplicates, keeping each first occurrence and therefore the sorted
    // order.
    return new LinkedHashSet<>(tools);
  }

  private void addToolForFlag(
      IGeoApplicationAccessFlag flag,
      List<ITool> tools,
      List<IGeoApplicationAccessFlag> unsupportedFlags) {
    // Flags with a blank name are ignored silently and are never reported as unsupported.
    if (StringUtils.isBlank(flag.getName())) {
      return;
    }

    // Only tool flags are resolved here; web integration custom tool flags are skipped, and custom
    // tools enter the result only through collectCustomTools.
    if (ToolAccess.isToolFlag(flag) && !ToolAccess.isWebIntegrationCustomTool(flag)) {
      try {
        collectFlag(flag, tools);
      } catch (Exception e) {
        if (Logs.CONFIG.isDebugEnabled()) {
          Logs.CONFIG.debug(String.format("Unsupported tool, %s", e));
        }

        if (!unsupportedFlags.contains(flag)) {
          unsupportedFlags.add(flag);
        }
      }
    }
  }

  private void collectFlag(IGeoApplicationAccessFlag flag, List<ITool> tools) {
    // An empty result adds nothing and is not reported as unsupported.
    Optional<ITool> tool = ToolAccess.resolveTool(flag);

    tool.ifPresent(
        iTool -> {
          // A custom tool is replaced by the tool of the first entry the catalog returns for it,
          // and it is dropped if the catalog has no entry.
          if (Tools.isAnyCustomTool(iTool)) {
            Collection<ToolEntry> entries = getToolProvider().getEntries(iTool, true);
            if (CollectionUtils.isNotEmpty(entries)) {
              tools.add(entries.iterator().next().getTool());
            }
          } else {
            tools.add(iTool);
          }
        });
  }

  private ToolCatalog getToolProvider() {
    return toolProvider;
  }

  private List<ITool> collectCustomTools() {
    // When Objects.isVoid rejects the configured array, no custom tools are added.
    if (Objects.isVoid(customTools)) {
      return Collections.emptyList();
    }

    final List<ITool> tools = new ArrayList<>();
    // Computed once before the loop, since the filter does not change while the loop runs.
    final boolean restricted = isRestricted();

    for (final Tool_Web_Integration_Customtool_ customTool : customTools) {
      final String customToolFlag = customTool.getUm_Acc_Flag_Id();
      final boolean isMissing = Objects.isVoid(customToolFlag);

      /*
       * custom tools without an access flag are always included, the others
       * only when the non-empty auth filter contains their flag
       */
      if (isCustomToolAllowed(customToolFlag, isMissing, restricted)) {
        // A tool allowed by its flag but absent from the catalog is not added; instead a
        // configuration error is logged and the loop continues with the next tool.
        ITool toolEntry = getToolProvider().findToolByBase(customTool);
        if (toolEntry != null) {
          tools.add(getToolProvider().findToolByBase(customTool));
        } else {
          new UncheckedException(
                  "There is no custom tool '"
                      + customTool.getDisplayName()
                      + "' "
                      + "in the project's toolbar (at runtime). "
                      + "Therefore the tool - even authorized -  cannot be used in current user "
                      + "session. "
                      + "Please check your project's configuration and the logfiles to find the "
                      + "source "
                      + "of this problem",
                  null,
                  LOG_ERROR_CODE.CONFIG_UM)
              .log();
        }
      }
    }
    return tools;
  }

  /**
   * Worked cases: with filter {A}, flag A gives true, flag B gives false and no flag gives true;
   * with an absent or empty filter, no flag gives true and any flag gives false.
   */
  private boolean isCustomToolAllowed(String flagName, boolean isMissing, boolean restricted) {
    return restricted && isAllowedByFilter(flagName, isMissing)
        || isIncludedByOverride(restricted, isMissing);
  }

  private boolean isAllowedByFilter(String flagName, boolean missingId) {

    return missingId || authFilter.map(afs -> afs.containsFlag(flagName)).orElseGet(() -> false);
  }

  private static boolean isIncludedByOverride(boolean restricted, boolean missingId) {
    return !restricted && missingId;
  }

  private boolean isRestricted() {
    // Treats both an absent filter and an empty filter as unrestricted.
    return authFilter.map(afs -> !afs.isEmpty()).orElseGet(() -> false);
  }

  private void logAuthorizedTools(ToolGroupSelection selectedTools) {
    // Nothing is logged when no logger was set or the logger is disabled.
    if (logger != null && logger.isEnabled()) {
      logger.addMessage("List of authorized tools: " + selectedTools.describe());
    }
  }

  private void warnIfNoTools(List<ITool> tools) {

    // Joins each application profile name, quoted and comma-separated (for example 'A','B'), so
    // the log names the profiles that granted no tool.
    if (tools.isEmpty()) {
      StringJoiner sj = new StringJoiner(",");
      List<IGeoApplicationProfile> profiles = userToken.getApplicationProfiles();
      for (IGeoApplicationProfile profile : profiles) {
        sj.add(String.format("'%s'", profile.getName()));
      }
      new UncheckedException(
              "There is no authorized tool in the UserManagement Database. "
                  + "Please check the profiles: "
                  + sj.toString(),
              null,
              LOG_ERROR_CODE.CONFIG_UM)
          .log();
    }
  }

  /**
   * Logs one error covering all unsupported flags rather than one error per flag.
   */
  private static void warnUnsupportedFlags(List<IGeoApplicationAccessFlag> unsupportedFlags) {

    if (CollectionUtils.isNotEmpty(unsupportedFlags)) {
      new UncheckedException(
              "There are some UM_ACCESSFLAG value(s) ["
                  + unsupportedFlags.toString()
                  + "] which are not supported for the WebOffice application. "
                  + "Therefore they will not be used. "
                  + "Please check your UserManagement Database access rights configuration!",
              null,
              LOG_ERROR_CODE.CONFIG_UM)
          .log();
    }
  }

}
