/*
 * Builds the time-slider settings from the session user's time-awareness filter and stores them on
 * the init response. buildTimeAwareness returns null unless a current session filter set exists,
 * its time-awareness filter is present and enabled, and the built bean holds at least one slider
 * profile. buildTimeAwarenessFromFilter starts from the filter's default profile and maximize
 * flag, lets a time_slider_profile_id request parameter override both, then adds the profiles and
 * the affected layer field names resolved against the user TOC. applyTimeAwareness logs around the
 * work and returns null, so build yields null.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.TIME_AWARENESS_Client;
import com.tormerel.comm.beans.wocomm_cs.TIME_SLIDER_PROFILE_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.controller.PARAM;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareness;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.Optional;
import java.util.Set;

public class TimeAwarenessLoader extends AbstractLifecycleBuilder<TIME_AWARENESS_Client> {

	public TimeAwarenessLoader(GetInitHandler getInitHandler) {
		super(getInitHandler);
	}

	public TIME_AWARENESS_Client applyTimeAwareness() {
		logStart();
		try {
			getHandler().getInitResponse().setTIME_AWARENESS(buildTimeAwareness());
			return null;
		} finally {
			logDone();
		}
	}

	private static TIME_AWARENESS_Client buildTimeAwareness() {
		if (SessionUserFilters.getCurrent().isPresent()) {
			Optional<TimeAwareness> timeAwarenessFilter = SessionUserFilters.getCurrent().get().getTimeAwarenessFilter();
			if (timeAwarenessFilter.isPresent() && timeAwarenessFilter.get().isEnabled()) {
				TIME_AWARENESS_Client timeAwareness = buildTimeAwarenessFromFilter(timeAwarenessFilter.get());
				// A filter with no profiles sends null, so the client gets no slider at all.
				if (!Objects.isVoid(timeAwareness.getTIME_SLIDER_PROFILES())) {
					return timeAwareness;
				}
			}
		}
		return null;
	}

	private static TIME_AWARENESS_Client buildTimeAwarenessFromFilter(TimeAwareness timeAwarenessFilter) {
		String initialProfileName = timeAwarenessFilter.getDefaultProfileName();
		boolean startMaximized = timeAwarenessFilter.isStartMaximized();

		// Optional.get throws when no current request is cached, so this needs an active request.
		CallParameters current = InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent().get();
		String timeSliderProfileId = NvParameter.getParameterValue(PARAM.time_slider_profile_id.name(), current.toNvParameters());
		// A parameter naming a known profile selects that profile by name and forces a maximized
		// start even when the filter says otherwise; a void or unknown id keeps the filter's
		// defaults.
		if (!Objects.isVoid(timeSliderProfileId)) {
			TIME_SLIDER_PROFILE_Client profile = timeAwarenessFilter.findProfile(timeSliderProfileId);
			if (profile != null) {
				initialProfileName = profile.getName();
				startMaximized = true;
			}
		}

		TIME_AWARENESS_Client bean = new TIME_AWARENESS_Client();
		bean.getTIME_SLIDER_PROFILES().addAll(timeAwarenessFilter.getProfiles());
		bean.setInitial_Profile_Name(initialProfileName);
		bean.setStart_Maximized(startMaximized);
		UserToc2 toc2 = UserTocServiceLocator.locateUserTocService().getToc();
		// Layer ids are whatever field names the filter resolves in the current user TOC.
		Set<String> fieldNames = timeAwarenessFilter.getLayerFieldNames(toc2);
		bean.getAffected_Layer_Ids().addAll(fieldNames);

		return bean;
	}

	@Override
	public AGui5Bean build() {
		return applyTimeAwareness();
	}
}
