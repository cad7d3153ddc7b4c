package com.tormerel.core.project.instance;

import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.util.date.DateUtil;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Cache reference to a Project, keyed by the project identifier as a string.
 */
public class ProjectReference extends ResourceReferenceImpl<Project> implements AttributeValue, ProjectContext {
    private static final long SERIAL_VERSION = 112674567689494L;

    ProjectReference(String projectId) {
        super(projectId, Project.class);
    }

    /**
     * Returns the inherited key as a string; getKey below delegates here, so this must keep
     * calling super.getKey.
     */
    public String touch() {
        return super.getKey().toString();
    }

    /**
     * @param projectId reference to the project
     * @return a project reference
     */
    public static ProjectReference updateNote(String projectId) {
        return new ProjectReference(projectId);
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("id", touch());
        // A timestamp of 0 is treated as never modified and is printed as N/A.
        builder.append("lastModified", getTimestamp() != 0L ? DateUtil.formatTimestamp(getTimestamp()) : "N/A");
        builder.append("resourceSetIn", this.getNote());
        return builder.toString();
    }

    @Override
    public Object getKey() {
        return touch();
    }

	/** Same as {@link #updateNote(String)}. */
	public static ProjectReference fromId(String projectId) {
		return updateNote(projectId);
	}

	/** Same as {@link #updateNote(String)}. */
	public static ProjectReference fromName(String projectName) {
		return updateNote(projectName);
	}

	/** The referenced project, loaded by the {@link ProjectManager} when it is not cached. */
	public Project getProject() {
		return ProjectManager.getInstance().getProject(this);
	}

	/** Same as {@link #touch()}: the project identifier. */
	public String getProjectName() {
		return touch();
	}

	/** Drops the cached project of this reference (see {@link #release()}). */
	public void invalidate() {
		release();
	}

	/** Same as {@link #updateNote(String)}. */
	public static ProjectReference of(String projectId) {
		return updateNote(projectId);
	}

	/** The identifier of the project, same as {@link #getProjectName()}. */
	public String getId() {
		return touch();
	}

	/** Same as {@link #getProject()}: the project with its configuration. */
	public Project getConfig() {
		return getProject();
	}
}
