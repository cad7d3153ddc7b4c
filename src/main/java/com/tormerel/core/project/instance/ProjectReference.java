package com.tormerel.core.project.instance;

import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.util.date.DateUtil;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Cache reference to a Project, keyed by the project identifier as a string.
 */
public class ProjectReference extends ResourceReferenceImpl<Project> implements AttributeValue {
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

	public static Object fromId(String text) {
		throw new UnsupportedOperationException("fromId");
	}

	public static ProjectReference fromName(String text) {
		throw new UnsupportedOperationException("fromName");
	}

	public Object getConfig() {
		throw new UnsupportedOperationException("getConfig");
	}

	public Project getProject() {
		throw new UnsupportedOperationException("getProject");
	}

	public String getProjectName() {
		throw new UnsupportedOperationException("getProjectName");
	}

	public void invalidate() {
		throw new UnsupportedOperationException("invalidate");
	}

	public static ProjectReference of(String text) {
		throw new UnsupportedOperationException("of");
	}
}
