/*
 * Implements the extract-tool check. A missing export product license adds a reason; with a
 * license, templates are checked only when hasExportPermission returns false. hasExportPermission
 * returns true only while the project is initializing and the current user's token context can
 * access the extract output service, and any exception there goes to ErrorUtil and counts as
 * false. The template lookup builds a UserAccessRule for the given user with the access-flag
 * predicate and asks the project's access control for a template provider.
 */
package com.tormerel.core.authorization.export;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.extract.access.ExtractTemplateProvider;
import com.tormerel.core.authorization.extract.access.FlagAccessPredicates;
import com.tormerel.core.authorization.extract.access.UserAccessRule;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.authorization.toolchecks.CheckResult;
import com.tormerel.core.authorization.toolchecks.ToolCheck;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.host.HostReference;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.Optional;
import java.util.function.BiPredicate;

/**
 * Simple check if user may execute the EXTRACT-tool or not
 */
public class ExportRule implements ToolCheck {

    @Override
    public IFunctionality[] getFunctionalities() {
        return new IFunctionality[]{
                TOOL.EXTRACT
        };
    }

    @Override
    public CheckResult check(final GroupProject project) {

        final CheckResult result = new CheckResult();

        // We need a valid license
        if (hasProductLicense(result) && !hasExportPermission(project)) {

            // Reached only with a license and without export permission. hasProductLicense runs
            // first and adds its own reason when it fails, so hasExportPermission is not called in
            // that case.
            checkTemplates(project, result);

        }

        return result;

    }

    protected static boolean hasExportPermission(final GroupProject project) {
        try {

            final ServiceHandle handle = project.getProject().getServiceConfig().getOutputServices()
                    .forFormat(OutputFormat.EXTRACT).getService();

            // Any exception thrown while resolving the service, casting the handle or checking
            // access goes to the catch block and gives false.
            if (project.isInitializing() && TokenContextFactory.forUser().canAccess((HostReference) handle)) {
                return true;
            }

        } catch (Exception ex) {

            ErrorUtil.handleThrowable(ex);

        }

        return false;

    }

    private static boolean hasProductLicense(final CheckResult result) {

        // The license is fetched through the injector on every call.
        if (InjectorHolder.getInjector().getInstance(LicenseHolder.class).getLicense()
                .hasProductLevel(Product_Level_List.WEB_OFFICE___EXPORT)) {

            return true;

        }

        final String reason = "Product level license " + Product_Level_List.WEB_OFFICE___EXPORT + " is missing!";

        result.addReason(reason);

        return false;

    }

    private static void checkTemplates(final GroupProject project, final CheckResult result) {

        final AuthorizedUser user = SessionUsers.getCurrent();

        // Without a current session user, no template reason is added, so the check passes on the
        // license alone.
        if (null == user) {

            return;

        }

        if (!hasTemplatesConfigured(project, user)) {

            result.addReason(missingTemplatesMessage(user));

        }

    }

    /**
     * Same as {@link #hasTemplatesConfigured(GroupProject, AuthorizedUser)}: whether the user has
     * extract templates in the project.
     */
    public static boolean checkTemplates(final GroupProject project, final AuthorizedUser user) {

        return hasTemplatesConfigured(project, user);

    }

    private static String missingTemplatesMessage(final AuthorizedUser user) {

        return String.format("There are no templates configured for the user '%s'", user);

    }

    /**
     * Returns true only when the project gives a non-null template provider for the rule and that
     * provider reports hasChanges; a null provider gives false.
     */
    public static boolean hasTemplatesConfigured(final GroupProject project, final AuthorizedUser user) {

        // The anonymous rule binds the given user, as passed, to the flag-based access predicate.
        final UserAccessRule rule = new UserAccessRule() {

            @Override
            public AuthorizedUser getUser() {

                return user;

            }

            @Override
            public BiPredicate<IUserToken, String> getAccessPredicate() {

                return FlagAccessPredicates.hasAccessFlag();

            }

        };

        return Optional.ofNullable(project.getAccessControl().getTemplateProvider(rule))
                .map(ExtractTemplateProvider::hasChanges)
                .orElseGet(() -> false);

    }

}
