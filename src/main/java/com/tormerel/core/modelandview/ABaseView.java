/*
 * Renders the string stored under the model's render key. If it is non-blank, the view's content
 * type is set on the response, and a subclass's renderContent writes the string. The string is
 * then logged at debug level. When the render string is blank or absent, this class writes
 * nothing.
 */
package com.tormerel.core.modelandview;

import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Abstract base class for render related views.
 */
public abstract class ABaseView extends BaseView {

    private static final Logger LOG = Logs.CLIENT;

    /**
     * Creates a new View.
     *
     * @param contentType
     *            Specifies the {@link ContentType} of the view.
     */
    protected ABaseView(final ContentType contentType) {
        // The string passed here is what renderMergedOutputModel reads back through getContentType
        // and sets on each response before the subclass writes.
        setContentType(contentType.getContentType());
    }

    protected abstract void renderContent(final String renderString, HttpServletRequest request,
            final HttpServletResponse response) throws Exception;

    @Override
    protected void renderMergedOutputModel(@SuppressWarnings("rawtypes") final Map model,
            final HttpServletRequest request, final HttpServletResponse response) throws Exception {

        // get render model and render content
        final String renderString = (String) model.get(ViewModel.KEY_RENDER);
        // Null, empty or whitespace-only strings skip both rendering and logging.
        if (StringUtils.isNotBlank(renderString)) {
            response.setContentType(getContentType());
            renderContent(renderString, request, response);
            // The message is built only when debug logging is on, so a large render string is not
            // copied into the log text otherwise.
            if (LOG.isDebugEnabled()) {
                StringBuilder msg = new StringBuilder();
                msg.append("comm_app2cli").append(FileUtil.NEW_LINE);
                msg.append("---------------------------------------------------------------------")
                        .append(FileUtil.NEW_LINE);
                msg.append(renderString).append(FileUtil.NEW_LINE);
                LOG.debug(msg.toString());
            }
        }
    }
}
