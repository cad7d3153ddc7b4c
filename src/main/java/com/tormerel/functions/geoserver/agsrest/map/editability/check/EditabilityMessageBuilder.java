/*
 * Builds the text that explains why a layer cannot be edited, from a reason and optional workspace
 * details, with the parts joined by "; ".
 */
package com.tormerel.functions.geoserver.agsrest.map.editability.check;

import com.tormerel.comm.beans.ssc.Type_Workspace_Info;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;

import java.util.StringJoiner;

class EditabilityMessageBuilder {

	private EditabilityReason editability;
	private Type_Workspace_Info workspaceInfo;

	EditabilityMessageBuilder withEditability(EditabilityReason editability) {
		this.editability = editability;
		return this;
	}

	EditabilityMessageBuilder withWorkspace(Type_Workspace_Info workspaceInfo) {
		this.workspaceInfo = workspaceInfo;
		return this;
	}

	String build() {
		StringJoiner joiner = new StringJoiner("; ");
		// The reason always comes first, and the workspace part is appended only when set, so with
		// no workspace and a null reason the result is just "reason: N/A".
		addReason(joiner);
		addWorkspace(joiner);
		return joiner.toString();
	}

	private void addReason(StringJoiner joiner) {
		joiner.add(String.format("reason: %s", describeReason(editability)));
	}

	private void addWorkspace(StringJoiner joiner) {
		if (workspaceInfo != null) {
			joiner.add(String.format("workspace - type: %s, connection: %s", workspaceInfo.getWorkspace_Type(), workspaceInfo.getConnection()));
		}
	}

	private static String describeReason(EditabilityReason editability) {
		// A missing reason prints N/A instead of failing.
		return editability == null ? "N/A" : editability.getDescription();
	}
}
