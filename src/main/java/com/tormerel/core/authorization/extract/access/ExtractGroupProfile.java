package com.tormerel.core.authorization.extract.access;

import at.co.synergis.usermgmt.itf.IGeoTemplate;

import com.tormerel.core.authorization.access.extract.tool.service.ExtractAccessService;
import com.tormerel.core.authorization.extract.access.rights.model.AccessRights;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The extract access of one user management group in a project: the user, the group, the
 * project and the geo templates the group may use.
 */
public class ExtractGroupProfile implements AccessRights, ExtractAccessService {

	private final String userId;
	private final String group;
	private final String projectId;
	private final List<IGeoTemplate> templates;

	public ExtractGroupProfile(String userId, String group, String projectId, List<IGeoTemplate> templates) {
		this.userId = userId;
		this.group = group;
		this.projectId = projectId;
		this.templates = templates == null ? new ArrayList<>() : new ArrayList<>(templates);
	}

	@Override
	public String getDefaultUser() {
		return userId;
	}

	@Override
	public String getGroup() {
		return group;
	}

	@Override
	public String getProjectId() {
		return projectId;
	}

	public List<IGeoTemplate> getTemplates() {
		return templates;
	}

	/** Equal for the same user, group and project: the service's extract profiles are kept per these (ExtractCapabilityLoader). */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ExtractGroupProfile)) {
			return false;
		}
		ExtractGroupProfile other = (ExtractGroupProfile) obj;
		return Objects.equals(userId, other.userId) && Objects.equals(group, other.group) && Objects.equals(projectId, other.projectId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(userId, group, projectId);
	}

	@Override
	public String toString() {
		return "ExtractGroupProfile [user=" + userId + ", group=" + group + ", project=" + projectId + "]";
	}
}
