package com.tormerel.core.project.instance;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.config.AConfigFile;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.holder.ResourceHandle;
import com.tormerel.core.util.ThrowableUtil;

import java.util.Objects;
import java.util.Optional;

/**
 * <p>
 * Resolves @link{Project} instances for configuration parameters and configuration files from the
 * application's resource cache.
 * </p>
 *
 */
public final class ProjectResolver {
    /**
     * Static utility; it is not meant to be instantiated.
     */
    private ProjectResolver() {
        // no creation
    }

    /**
     * Resolves a project from a passed config parameter. The config parameter is a fixed attribute
     * of a Project instance, the project, which the config parameter belongs to, is found in the
     * application's resource cache.
     *
     * @param configParameter the configuration parameter, used for the project resolution.
     * @return the found @link{Project} instance
     * @throws RuntimeException if a project not could be found for the passed @link{ConfigParameter}
     */
    public static Project resolve(ConfigParameter configParameter) {
        if (configParameter == null) {
            throw ThrowableUtil.create("Config parameter must not be null! Project not successfully resolved!");
        }

        AConfigFile configFile = configParameter.getConfigFile();
        if (configFile == null) {
            throw ThrowableUtil.create(
                    "Configuration parameter " + configParameter + " is not associated with any project "
                            + "configuration file!"
                            + " Project not successfully resolved!");
        }
        return resolve(configFile);
    }

    /**
     * Resolves a project from the passed configuration file.
     *
     * @param configFile the configuration file, used for the project resolution.
     * @return the found @link{Project} instance
     * @throws RuntimeException if a project not could be found
     */
    public static Project resolve(AConfigFile configFile) {
        Objects.requireNonNull(configFile, "Configuration file parameter must not be null!");

        // A fresh reference with the same identifier resolves to the cached instance, because
        // lookup goes by key.
        ProjectReference projReference = new ProjectReference(configFile.getIdentifier());
        Project project = projReference.getResource();
        if (project == null) {
            throw ThrowableUtil.create("Project referenced with " + projReference.toString()
                    + " not found in the application's resource cache.");
        }
        return project;
    }

    /**
     * Resolves a project, but does not throw any exception
     *
     * @param configParameter the config parameter used for the resolution
     * @return the found project, if any
     */
    public static Optional<Project> resolveOptional(ConfigParameter configParameter) {
        if (configParameter == null) {
            return Optional.empty();
        }

        AConfigFile configFile = configParameter.getConfigFile();
        if (configFile == null) {
            return Optional.empty();
        }
        // An identifier that is not in the cache gives an empty Optional instead of an exception.
        return Optional.ofNullable(new ProjectReference(configFile.getIdentifier()).getResource());
    }

    /**
     * Creates the project for the configuration file, registers it in the resource cache, binds it to the
     * current session and initializes it.
     */
    public static Project create(ProjectConfigFile projectConfigFile) {
        // Initialization order matters: the project is registered in the cache and bound to the
        // session before initialize runs, so code inside initialize can resolve it through
        // CurrentProject or ProjectResolver.
        ResourceHandle handle = ProjectReference.updateNote(projectConfigFile.getIdentifier());
        Project project = new Project(projectConfigFile);
        // The status stays INITIALIZING until initialize returns; if initialize throws, the
        // project stays in the cache with that status.
        project.setResourceStatus(Resource_Status.INITIALIZING);
        handle.load(project);
        CurrentProject.bind(projectConfigFile.getIdentifier());
        project.initialize();
        project.setResourceStatus(Resource_Status.INITIALIZED);
        return project;
    }

    /** The project of an instance made by {@link #create(ConfigParameter)}. */
    private Project project;

    private ProjectResolver(Project project) {
        this.project = project;
    }

    /**
     * A resolver bound to the project of the configuration parameter (see
     * {@link #resolve(ConfigParameter)}); it hands out that project's configuration.
     */
    public static ProjectResolver create(ConfigParameter configParameter) {
        return new ProjectResolver(resolve(configParameter));
    }

    /** The project's configuration parameter of the type (see {@link Project#getConfig(Class)}). */
    public <T extends ConfigParameter> T resolve(Class<T> type) {
        return project.getConfig(type);
    }

    /** The project's lookup columns of the definition (see {@link Project#getLookup(LookupDefinition)}). */
    public com.tormerel.functions.impl.lookup.model.LookupColumns resolve(
            com.tormerel.functions.impl.lookup.config.LookupDefinition definition) {
        return project.getLookup(definition);
    }
}
