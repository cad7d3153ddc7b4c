/*
 * Builds the range sliders bean from the user filters of the current session, together with the
 * request's range_slider_id parameter. If there is no session filter set, or that set has no range
 * slider config, null is returned and the factory leaves this bean out. Project and qr are not
 * read.
 */
package com.tormerel.gui5.namedbeans;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Range_Sliders;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.controller.PARAM;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSliderManager;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.bean.RangeSlidersBuilder;

import java.util.Optional;

public class RangeSlidersBean implements NamedBeanGenerator<Type_Gui5_Named_Bean> {

	public Type_Gui5_Range_Sliders getRangeSliders(GroupProject project, Type_Gui5_Qr qr) {
		final Optional<UserFilterSet> sessionUserFilterOpt = SessionUserFilters.getCurrent();
		if (sessionUserFilterOpt.isPresent()) {
			final Optional<RangeSliderManager> managerOpt = sessionUserFilterOpt.get().getRangeSliderConfig();
			if (managerOpt.isPresent()) {
				return buildRangeSliders(managerOpt.get());
			}
		}

		return null;
	}

	private static Type_Gui5_Range_Sliders buildRangeSliders(RangeSliderManager rangeSliderManager) {
		// The current call parameters come from the request cache obtained through the injector;
		// the slider id read from them is handed to the builder together with the manager.
		return RangeSlidersBuilder.build(rangeSliderManager, getSliderId(InjectorHolder.getInjector()
				.getInstance(RequestCache.class).getCurrent().orElseGet(() -> null)));

	}

	private static String getSliderId(CallParameters current) {
		// Reads the range_slider_id name-value parameter from the current call's parameters.
		return NvParameter.getParameterValue(PARAM.range_slider_id.name(), current.toNvParameters());
	}

	@Override
	public Type_Gui5_Named_Bean build(GroupProject project, Type_Gui5_Qr qr) {
		return getRangeSliders(project, qr);
	}
}
