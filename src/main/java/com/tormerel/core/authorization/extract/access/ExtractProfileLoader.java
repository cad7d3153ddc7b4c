/*
 * Builds the list of extract group profiles that the current user may use in one project. Callers
 * set the project, access rule and logger first; if one is missing, loadProfiles fails into its
 * catch and returns an empty list. loadProfiles looks up the user's token by the project
 * identifier. For each user management group name of the project it then runs the rule's access
 * predicate, and adds a profile with the user id, the group, the project and the templates denied
 * to the user. Any Exception on the way leads to a logged error and an empty list rather than a
 * thrown exception.
 */
package com.tormerel.core.authorization.extract.access;

import at.co.synergis.usermgmt.itf.IGeoTemplate;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ExtractProfileLoader {

    private GroupProject project;
    private UserAccessRule accessRule;
    private TimedAction logger;

    public ExtractProfileLoader setProject(GroupProject project) {
        this.project = project;
        return this;
    }

    public ExtractProfileLoader setAccessRule(UserAccessRule accessRule) {
        this.accessRule = accessRule;
        return this;
    }

    public ExtractProfileLoader setLogger(TimedAction logger) {
        this.logger = logger;
        return this;
    }

    /**
     * The token lookup uses the project identifier as text; a user with no token for it gets an
     * empty list without any log entry.
     */
    List<ExtractGroupProfile> loadProfiles() {
        try {
            String project = String.valueOf(this.project.getIdentifier());
            IUserToken token = accessRule.getUser()
                    .findTokenByName(project)
                    .orElseGet(() -> null);
            if (null == token) {
                return new ArrayList<>();
            }
            return buildProfiles(project, token);
        } catch (Exception cause) {
            // The exception is built only to log it under UM_NO_TEMPLATE and is never thrown, so
            // the caller carries on with no vector extract profiles.
            new UncheckedException("Failed to get the user management rights for the extract profiles in the project " + project + ". no vector extract profile can be used.",
                                   cause,
                                   LOG_ERROR_CODE.UM_NO_TEMPLATE).log();
            return new ArrayList<>();
        }
    }

    /**
     * The denied-template list is computed once, and the same list instance is handed to every
     * profile built in this call.
     */
    private List<ExtractGroupProfile> buildProfiles(String project, IUserToken token) {
        List<ExtractGroupProfile> result = new ArrayList<>();
        String userId = accessRule.getUser().getIdentifier();
        List<IGeoTemplate> templates = templatesFor(accessRule, this.project);
        for (String groupName : this.project.getUmGroupNames()) {
            addProfileIfAllowed(token, userId, groupName, project, templates, result);
        }
        return result;
    }

    private void addProfileIfAllowed(IUserToken token,
                                     String userId,
                                     String groupName,
                                     String project,
                                     List<IGeoTemplate> templates,
                                     List<ExtractGroupProfile> result) {
        // The predicate gets the group name, so with ToolAccessRule the test is whether the
        // token's application profile for that group holds the extract-tool flag.
        if (accessRule.getAccessPredicate().test(token, groupName)) {
            logger.addMessage("setup tool rights for group " + groupName + " - OK");
            result.add(new ExtractGroupProfile(userId, groupName, project, templates));
        } else {
            logger.addMessage("setup tool rights for group " + groupName
                    + " IGNORED, because the group has no right to use the TOOL_EXTRACT");
        }
    }

    private static List<IGeoTemplate> templatesFor(UserAccessRule accessRule, GroupProject project) {
        return accessRule.getUser().findTokenByRef(project)
                .map(token -> deniedTemplatesOf(token, project))
                .orElseGet(Collections::emptyList);
    }

    private static List<IGeoTemplate> deniedTemplatesOf(IUserToken token, GroupProject project) {
        return castTemplates(token.getDeniedTemplates(project.getProject().getContext().getApplication().getName()));
    }

    /**
     * The untyped list from the token is cast to IGeoTemplate elements without checking each
     * element.
     */
    private static List<IGeoTemplate> castTemplates(List<?> templates) {
        return (List<IGeoTemplate>) templates;
    }

}
