/*
 * Fixed service user for full-text subindex management, using a constant id and name. It resolves
 * the group for any project name directly from project definitions, with no per-user lookup in
 * this class.
 */
package com.tormerel.core.authorization.user;

import com.tormerel.core.authorization.ProjectDefinitions;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.Project2;
import com.tormerel.core.authorization.user.key.UserCache;

public class FtsSubindexManagerUser extends User implements NoTokenUser {
    public static final String FTS_SUBINDEX_MANAGER_NAME = "fts_subindex_manager";
    public static final String FTS_SUBINDEX_MANAGER_ID = "syn_user_" + FTS_SUBINDEX_MANAGER_NAME;

    public FtsSubindexManagerUser() {
        super(FTS_SUBINDEX_MANAGER_ID);
    }

    @Override
    public UserCache getProfile() {
        return new UserCache(FTS_SUBINDEX_MANAGER_ID);
    }

    @Override
    Project2 resolveAuthorizedGroup(String projectName) {
        return ProjectDefinitions.createNamed(projectName);
    }

    @Override
    public GroupProject findGroupProject(String projectName) {
        // Only delegates; the override changes nothing beyond declaring the method here.
        return super.findGroupProject(projectName);
    }

    @Override
    public String getKey() {
        return FTS_SUBINDEX_MANAGER_NAME;
    }

    @Override
    public String toString() {
        return FTS_SUBINDEX_MANAGER_NAME;
    }
}
