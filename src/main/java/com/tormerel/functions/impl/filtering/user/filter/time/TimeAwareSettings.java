/*
 * Mutable holder for the result of TimeAwareFilterFactory.resolveTimeSettings, which is handed to
 * LayerTimeFilter and TableTimeFilter. Flags default to false and fields to null, but every
 * settings object the factory returns has timeInfo and mode set.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import com.tormerel.comm.beans.esri.Type_Time_Info;

public class TimeAwareSettings {
	private boolean createProfile;
	private boolean profileAsDefault;
	private Type_Time_Info timeInfo;
	private ServiceKind mode;

	public boolean isCreateProfile() {
		return this.createProfile;
	}

	public void setCreateProfile(boolean value) {
		this.createProfile = value;
	}

	public boolean isProfileAsDefault() {
		return this.profileAsDefault;
	}

	public void setProfileAsDefault(boolean profileAsDefault) {
		this.profileAsDefault = profileAsDefault;
	}

	public Type_Time_Info getTimeInfo() {
		return this.timeInfo;
	}

	public void setTimeInfo(Type_Time_Info value) {
		this.timeInfo = value;
	}

	public ServiceKind getMode() {
		return mode;
	}

	public void setMode(ServiceKind kind) {
		this.mode = kind;
	}

}
