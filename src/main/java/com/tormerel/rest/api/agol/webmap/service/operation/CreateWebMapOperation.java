/*
 * Creates a new web map item on the portal for a configured project. The Builder collects item
 * fields and project settings, configure fills a fresh WebMap from them, and execute validates the
 * project name, adds the project to the session, sets the configured node source on the user TOC
 * state, sends the request and converts a successful response into a WebMapDto. An unsuccessful
 * response is turned into a thrown exception, and every exception is logged at debug level and
 * rethrown unchanged.
 */
package com.tormerel.rest.api.agol.webmap.service.operation;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.portal.identity.ClientCredentials;
import com.tormerel.functions.impl.webmap.WebMap;
import com.tormerel.functions.impl.service.RequestFactory;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.rest.api.ARestOperationOnPortal;
import com.tormerel.rest.api.IRestOperationOnConfiguredProject;
import com.tormerel.rest.api.agol.webmap.service.dto.WebMapDto;
import com.tormerel.rest.api.agol.webmap.service.dto.WebMapDtoAdapter;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CreateWebMapOperation extends ARestOperationOnPortal implements UserTocServiceLocator, IRestOperationOnConfiguredProject {
    /**
     * The item to create; each configure call replaces it with a new WebMap, discarding earlier
     * settings.
     */
    private WebMap builder;
    private String projectName;
    private String configId;

    public CreateWebMapOperation(Portal portal, UserCredential credential) {
        super(portal, credential);
    }

    public WebMapDto execute() {
        try {
            // Validate.notBlank throws NullPointerException for null and IllegalArgumentException
            // for empty or whitespace-only names, before any session or request work.
            Validate.notBlank(projectName, "Argument with project must not be blank!");
            // The project enters the session before the config is applied and the request is sent,
            // so both later steps run with it present.
            addGroupProjectToSession(projectName);
            applyConfig();
            Response2 response = buildOperation();
            checkResult(response);
            return WebMapDtoAdapter.toCreatedWebMapDto(response);
        } catch (Exception e) {
            if (Logs.CONTROLLER.isDebugEnabled()) {
                Logs.CONTROLLER.debug(e.toString());
            }
            // Rethrown as is; WebMapService adds its own message when wrapping it.
            throw e;
        }
    }

    private void applyConfig() {
        // The configId is resolved through WebMapConfigLookup, and the result becomes the node
        // source of the user TOC service state.
        getUserTocService().getState().setNodeSource(WebMapConfigLookup.findConfig(configId));
    }

    private Response2 buildOperation() {
        // Create sends the WebMap with fetchItem, whereas the update operation uses fetchItemData
        // with the same portal context.
        return new RequestFactory(getPortalContext()).fetchItem(builder);
    }

    /**
     * A successful response passes through; otherwise the exception is built from the response's
     * getResponse value.
     */
    private static void checkResult(Response2 response) {
        if (!isValid(response)) {
            throwFailure(response);
        }
    }

    private static boolean isValid(Response2 response) {
        return response.isSuccess();
    }

    private static void throwFailure(Response2 response) {
        throw ThrowableUtil.create(response.getResponse());
    }

    void configure(String title, String tags, String description, String summary, String folder) {
        builder = new WebMap();
        applyTitle(title);
        applyTags(tags);
        applyDescription(description);
        applySummary(summary);
        applyFolder(folder);
    }

    private void applyTitle(String title) {
        builder.setTitle(title);
    }

    private void applyDescription(String description) {
        builder.setDescription(description);
    }

    private void applySummary(String summary) {
        // The summary becomes the snippet of the web map.
        builder.setSnippet(summary);
    }

    private void applyFolder(String folder) {
        // The folder string is wrapped in a ClientCredentials without any check here.
        builder.setFolder(new ClientCredentials(folder));
    }

    // Tags arrive as one comma-separated string.
    private void applyTags(String tags) {
        // Null, empty or whitespace-only input adds no tags.
        if (StringUtils.isBlank(tags)) {
            return;
        }
        // Pieces are not trimmed and String.split drops trailing empty pieces: "a, b" adds a and "
        // b", "a,,b" adds an empty tag, and "a,b," adds only a and b.
        for (String tag : tags.split(",")) {
            builder.addTag(tag);
        }
    }

    /**
     * Package-private, so only code in this package such as the Builder sets it.
     */
    void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    void setConfigId(String configId) {
        this.configId = configId;
    }

    @Override
    public String toString() {
        // Short-prefix style prints the values without field names, and configId is not included.
        ToStringBuilder stringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        stringBuilder.append(getPortalContext());
        stringBuilder.append(projectName);
        stringBuilder.append(builder);
        return stringBuilder.toString();
    }

    @Override
    public Object run() {
        // Delegates to execute, so the result is the created WebMapDto.
        return execute();
    }

    /**
     * Holds the values unchecked until build, which creates the operation with portal and
     * credential, fills the WebMap, then sets project and config.
     */
    public static class Builder {
        private String title;
        private String tags;
        private String description;
        private String summary;
        private String folder;
        private String projectName;
        private String configId;
        private Portal portal;
        private UserCredential credential;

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

        public Builder withFolder(String folder) {
            this.folder = folder;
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

        public CreateWebMapOperation build() {
            CreateWebMapOperation newWebMapOperation = new CreateWebMapOperation(portal, credential);
            newWebMapOperation.configure(title, tags, description, summary, folder);
            // The project name must not be blank, or execute throws.
            newWebMapOperation.setProjectName(projectName);
            newWebMapOperation.setConfigId(configId);
            return newWebMapOperation;
        }
    }
}
