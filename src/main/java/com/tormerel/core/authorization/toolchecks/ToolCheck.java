package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.GroupProject;

/**
 * Implement this interface to enable a specific tool check associated with specific functionalities
 */
public interface ToolCheck extends FunctionalityProvider {

    /**
     * Performs the check. This has to be implemented by child classes
     * 
     * @param groupProject
     *            the group project to be checked
     * @return Returns the {@link CheckResult}
     */
    CheckResult check(GroupProject groupProject);

}
