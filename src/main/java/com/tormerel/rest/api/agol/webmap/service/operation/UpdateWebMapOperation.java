/*
 * Updates an existing web map item on the portal for a configured project. The Builder gathers the
 * identifier, item fields and project settings; configure fills a fresh WebMap with the
 * identifier, title, description, snippet and tags, and execute validates the project name, adds
 * the project to the session, sets the configured node source on the user TOC state, sends the
 * item data and converts a successful response into a Boolean. Failed responses become exceptions,
 * and every exception is logged at debug level and rethrown unchanged.
 */
package com.tormerel.rest.api.agol.webmap.service.operation;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.webmap.WebMap;
import com.tormerel.functions.impl.service.RequestFactory;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.rest.api.ARestOperationOnPortal;
import com.tormerel.rest.api.IRestOperationOnConfiguredProject;
import com.tormerel.rest.api.agol.webmap.service.dto.WebMapDtoAdapter;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UpdateWebMapOperation extends ARestOperationOnPortal implements UserTocServiceLocator, IRestOperationOnConfiguredProject {
    /**
     * The item data to send, carrying the identifier of the map to update; a new WebMap replaces
     * it on each configure call.
     */
    private WebMap builder;
    private String projectName;
    private String configId;

    public UpdateWebMapOperation(Portal portal, UserCredential credential) {
        super(portal, credential);
    }

    /**
     * The Boolean comes from WebMapDtoAdapter and is produced only after checkResult has accepted
     * the response.
     */
    public Boolean execute() {
        try {
            // A null projectName raises NullPointerException and an empty or whitespace-only one
            // IllegalArgumentException, before anything reaches the session or the portal.
            Validate.notBlank(projectName, "Argument with project must not be blank!");
            // The session gets the project before the config lookup and the request, so both see
            // it.
            addGroupProjectToSession(projectName);
            applyConfig();
            Response2 response = buildOperation();
            checkResult(response);
            return WebMapDtoAdapter.toUpdateResult(response);
        } catch (Exception e) {
            if (Logs.CONTROLLER.isDebugEnabled()) {
                Logs.CONTROLLER.debug(e.toString());
            }
            // Rethrown unchanged; the service layer wraps it with an update-specific message.
            throw e;
        }
    }

    private void applyConfig() {
        // The looked-up configuration replaces the node source on the user TOC service state
        // before the request is sent.
        getUserTocService().getState().setNodeSource(WebMapConfigLookup.findConfig(configId));
    }

    private Response2 buildOperation() {
        // Uses fetchItemData rather than the fetchItem call used when creating.
        return new RequestFactory(getPortalContext()).fetchItemData(builder);
    }

    private static void checkResult(Response2 response) {
        if (!isValid(response)) {
            throwFailure(response);
        }
    }

    private static boolean isValid(Response2 response) {
        return response.isSuccess();
    }

    private static void throwFailure(Response2 response) {
        // The exception is built from the response's getResponse value.
        throw ThrowableUtil.create(response.getResponse());
    }

    /**
     * Unlike the create operation, no folder is set, and tags are applied last.
     */
    void configure(String identifier, String title, String tags, String description, String summary) {
        builder = new WebMap();
        applyIdentifier(identifier);
        applyTitle(title);
        applyDescription(description);
        applySummary(summary);
        applyTags(tags);
    }

    private void applyIdentifier(String identifier) {
        builder.setIdentifier(identifier);
    }

    private void applyTitle(String title) {
        builder.setTitle(title);
    }

    private void applyDescription(String description) {
        builder.setDescription(description);
    }

    private void applySummary(String summary) {
        // The summary is stored as the snippet of the web map.
        builder.setSnippet(summary);
    }

    // Tags arrive as one comma-separated string.
    private void applyTags(String tags) {
        // Blank or null input leaves the WebMap without added tags.
        if (StringUtils.isBlank(tags)) {
            return;
        }
        // The pieces are added untrimmed, including empty middle ones: "x,,y" gives x, an empty
        // tag and y, while a trailing comma adds nothing.
        for (String tag : tags.split(",")) {
            builder.addTag(tag);
        }
    }

    /**
     * Package-private; within this file only the Builder calls it.
     */
    void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    void setConfigId(String configId) {
        this.configId = configId;
    }

    @Override
    public String toString() {
        // Values are printed without field names, and configId is left out.
        ToStringBuilder stringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        stringBuilder.append(getPortalContext());
        stringBuilder.append(projectName);
        stringBuilder.append(builder);
        return stringBuilder.toString();
    }

    @Override
    public Object run() {
        // Delegates to execute, so the result is the update Boolean.
        return execute();
    }

    /**
     * Stores the values without checks and applies them only when build runs.
     */
    public static class Builder {
        private String identifier;
        private String title;
        private String tags;
        private String description;
        private String summary;
        private String projectName;
        private String configId;
        private Portal portal;
        private UserCredential credential;

        public Builder withIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withTags(String tags) {
            this.tags = tags;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder withProjectName(String projectName) {
            this.projectName = projectName;
            return this;
        }

        public Builder withConfigId(String configId) {
            this.configId = configId;
            return this;
        }

        public Builder withPortal(Portal portal) {
            this.portal = portal;
            return this;
        }

        public Builder withCredential(UserCredential credential) {
            this.credential = credential;
            return this;
        }

        /**
         * The project name must not be blank, or execute throws.
         */
        public UpdateWebMapOperation build() {
            UpdateWebMapOperation newWebMapOperation = new UpdateWebMapOperation(portal, credential);
            newWebMapOperation.configure(identifier, title, tags, description, summary);
            newWebMapOperation.setProjectName(projectName);
            newWebMapOperation.setConfigId(configId);
            return newWebMapOperation;
        }
    }
}
