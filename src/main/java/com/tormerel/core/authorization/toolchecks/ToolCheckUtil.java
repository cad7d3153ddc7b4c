/*
 * Shared export service check for tool checks: it adds reasons to the caller's CheckResult and
 * returns that same instance, so callers may chain further checks on it.
 */
package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;

import java.util.Objects;

public class ToolCheckUtil {

    private ToolCheckUtil() {
        // prevent instantiation
    }

    static CheckResult checkExportService(GroupProject groupProject, CheckResult result) {
        Objects.requireNonNull(groupProject, "groupProject");
        Objects.requireNonNull(result, "checkResult");

        switch (InjectorHolder.getInjector()
            .getInstance(GuiResolver.class)
            .getCurrentGui()) {
        // These GUIs skip the print service test entirely, leaving the result unchanged.
        case corejs:
        case flexjs:
            break;
        default:
            // A null print service handle counts as not configured; an UncheckedException while
            // reaching it counts as invalid and is passed to ErrorUtil instead of being thrown, so
            // either way exactly one reason is added.
            try {
                if (groupProject.getProject()
                    .getMapContext()
                    .getPrintService()
                    .getServiceHandle() == null) {
                    result.addReason("project has no export service configured");
                }
            } catch (UncheckedException e) {
                result.addReason("project has no valid export service");
                ErrorUtil.handleThrowable((Throwable) e);
            }
            break;
        }
        return result;
    }
}
