package com.tormerel.core.modelandview;

import com.tormerel.core.util.CharsetType;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class writes the render string as UTF-8 plain text to the response.
 */
public class PlainTextView extends ABaseView {

	public PlainTextView() {
		super(ContentType.PLAIN_TEXT);
	}

	@Override
	protected void renderContent(String renderString, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Same write as XmlView and JsonView; only the content type given to the constructor
		// differs.
		response.getOutputStream().write(renderString.getBytes(CharsetType.UTF_8.getCharsetName()));
	}
}
