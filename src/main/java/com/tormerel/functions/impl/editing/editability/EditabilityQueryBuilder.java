/*
 * Fluent builder for the TableKey under which an editability reason is stored, joining project,
 * authorization, service and layer with "@@@".
 */
package com.tormerel.functions.impl.editing.editability;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

public class EditabilityQueryBuilder {
	private String project;
	private UserGroupRights authorization;
	private String service;
	private String layer;

	/**
	 * Presets the project from the subsession's PROJECT attribute when one exists, and otherwise
	 * from the active group project. If the attribute exists but is not a ProjectReference,
	 * project stays null and build returns null.
	 */
	public EditabilityQueryBuilder() {
		if (SubsessionManager.hasAttribute(SessionAttribute.ID.PROJECT)) {
			AttributeValue attribute = SubsessionManager.getAttribute(SessionAttribute.ID.PROJECT);
			if (attribute instanceof ProjectReference) {
				project = ((ProjectReference) attribute).getProjectName();
			}
		} else {
			GroupProjectSession.getGroupProjectOptional().ifPresent(g -> this.project = g.getProjectName());
		}
	}

	public EditabilityQueryBuilder setProject(String target) {
		this.project = target;
		return this;
	}

	public EditabilityQueryBuilder setAuthorization(UserGroupRights authInfo) {
		this.authorization = authInfo;
		return this;
	}

	public EditabilityQueryBuilder setService(String data) {
		this.service = data;
		return this;
	}

	public EditabilityQueryBuilder setLayer(String layer) {
		this.layer = layer;
		return this;
	}

	public TableKey build() {
		// without a project no key can be built
		if (project == null) {
			return null;
		}
		// Null parts are formatted as "null", so project "p" with nothing else set gives
		// "p@@@null@@@null@@@null"; authorization enters the key through its toString.
		return new TableKey(String.format("%s@@@%s@@@%s@@@%s", project, authorization, service,
				layer));
	}
}
