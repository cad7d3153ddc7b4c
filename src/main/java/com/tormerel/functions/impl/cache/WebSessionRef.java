package com.tormerel.functions.impl.cache;

import com.tormerel.core.sessionmanagement.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * reference to a web session with nested project references
 */
public class WebSessionRef extends EntityRef<SessionManager> {
    
    private final List<ProjectRef> projects = new ArrayList<>();
    
    protected WebSessionRef() {
    }

    /**
     * adds a nested project
     *
     * @param project project to add
     */
    void addProject(ProjectRef project) {
        // Unlike addWebSession, duplicates are kept here.
        projects.add(project);
    }

    @Override
    protected Class<SessionManager> entityClass() {
        return SessionManager.class;
    }
}
