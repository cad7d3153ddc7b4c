package com.tormerel.core.modelandview;

import com.tormerel.core.util.CharsetType;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This xml view writes the render string of the {@link ViewModel} as UTF-8 to the {@link HttpServletResponse}.<br />
 * <br />
 * This class can render {@link ModelAndViewHolder} which have been initialized via
 * {@link ModelAndViewHolder#ModelAndViewHolder(BaseView, ViewModel)} or have been prepared
 * via {@link ViewFactory#createXmlView(com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client)} against the inseted object
 * of the {@link ViewModel}.
 */
public class XmlView extends ABaseView {

	public XmlView() {
		super(ContentType.XML);
	}

	/**
	 * Encodes as UTF-8; the content type comes from ContentType.XML, so its charset should agree
	 * with this encoding.
	 */
	@Override
	protected void renderContent(String renderString, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// write string
		response.getOutputStream().write(renderString.getBytes(CharsetType.UTF_8.getCharsetName()));
	}
}
