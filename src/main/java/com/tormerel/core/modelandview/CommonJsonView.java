package com.tormerel.core.modelandview;

import com.tormerel.comm.beans.scom.SYN_COMMON;
import com.tormerel.comm.json.JsonBinder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.xml.XmlUtil;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;

import java.nio.charset.Charset;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * View which renders a {@link SYN_COMMON} object via json. Do not use this directly, use {@link ViewFactory} instead.
 *
 */
public class CommonJsonView extends BaseView {
	/**
	 * One binder is shared by all requests through this static field.
	 */
	private static final JsonBinder<SYN_COMMON> commonBinder = new JsonBinder<>(RequestContext.getInstance(),
			SYN_COMMON.class);

	@Override
	protected void renderMergedOutputModel(@SuppressWarnings("rawtypes") final Map model,
			final HttpServletRequest request, final HttpServletResponse response) throws Exception {
		// extract common
		final SYN_COMMON common = extractCommon(model);

		// bind and exchange the model with common
		final String json = CommonJsonView.commonBinder.unbindType(RequestContext.getInstance(), common);

		// Set explicitly because this view does not extend ABaseView, which normally sets the
		// type.
		response.setHeader("Content-Type", "application/json; charset=UTF-8");

		final Charset charset = Charset.forName("UTF-8");

		// The pretty print is done even when debug logging is off, and it is used only for the
		// log.
		String renderOut = XmlUtil.prettyPrintJson(json.getBytes(charset));
		Logs.CONTROLLER.debug("SynCommon Json Response: " + renderOut);

		// The compact json is sent, not the pretty-printed form.
		response.getOutputStream().write(json.getBytes(charset));
	}

	/**
	 * @param model
	 *            {@link Map} for model key lookup, that must not be {@code null}.
	 * @return the {@link SYN_COMMON} object of the model.
	 */
	private static SYN_COMMON extractCommon(@SuppressWarnings("rawtypes") final Map model) {

		// Any other model object, or none, throws instead of rendering.
		if (model.get(ViewModel.KEY_OBJECT) != null) {
			final Object obj = model.get(ViewModel.KEY_OBJECT);
			if (obj instanceof SYN_COMMON) {
				return (SYN_COMMON) obj;
			}
		}
		throw ThrowableUtil.wrap("no parseable root node (no response) in view", null);
	}
}
