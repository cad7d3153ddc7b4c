package com.tormerel.core.modelandview;

import com.tormerel.core.util.CharsetType;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This json view writes the render string of the {@link ViewModel} as UTF-8 to the {@link HttpServletResponse}.
 */
public class JsonView extends ABaseView {

    /**
     * Package-private; instances are created only through ViewFactory.
     */
    JsonView() {
        super(ContentType.JSON);
    }

    /**
     * Writes raw UTF-8 bytes; the content type is set by ABaseView before this runs.
     */
    @Override
    protected void renderContent(String renderString, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // write string
        response.getOutputStream().write(renderString.getBytes(CharsetType.UTF_8.getCharsetName()));
    }
}
