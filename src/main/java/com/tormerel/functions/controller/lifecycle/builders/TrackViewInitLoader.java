/*
 * Fills the track-view init bean from the group project's track-view registry and stores it on the
 * init response, doing nothing when the registry is null or reports an error. The display mode,
 * size, popup options and media flags come from the registry's default source. Unlike the other
 * loaders here, it does no start or done logging, and it always returns null, so build yields
 * null.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.TRACKVIEW_INIT_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.functions.impl.trackview.TrackViewRegistry;
import com.tormerel.functions.impl.trackview.externalapp.ExternalAppTrackview;

public class TrackViewInitLoader extends AbstractLifecycleBuilder<TRACKVIEW_INIT_Client> {

	public TrackViewInitLoader(GetInitHandler getInitHandler) {
		super(getInitHandler);
	}

	public TRACKVIEW_INIT_Client applyTrackViewInit() {
		TrackViewRegistry registry = GroupProjectSession.requireGroupProject().getProject().getTrackViewRegistry();
		if (registry != null && registry.getError() == null) {
			ExternalAppTrackview trackView = registry.getDefaultSource();
			TRACKVIEW_INIT_Client init = new TRACKVIEW_INIT_Client();
			// The axis is set only when the registry offers an angle axis list, and is mapped into
			// the client enum through its value.
			registry.getAngleAxisList().ifPresent(x -> init.setAxis(com.tormerel.comm.beans.wocomm_cs.Angle_Axis_List.fromValue(x.value())));
			init.setDisplay_Mode(trackView.getWindowPosition().getMode());
			init.setWidth(trackView.getWidth());
			init.setHeight(trackView.getHeight());
			init.setPopup_Options(trackView.getPopupOptions());
			// The client learns only whether a key image or key video is configured, not their
			// contents.
			init.setHas_Image(trackView.getKeyImage() != null);
			init.setHas_Video(trackView.getKeyVideo() != null);
			getHandler().getInitResponse().setTRACKVIEW_INIT(init);
		}
		return null;
	}

	@Override
	public AGui5Bean build() {
		return applyTrackViewInit();
	}
}
