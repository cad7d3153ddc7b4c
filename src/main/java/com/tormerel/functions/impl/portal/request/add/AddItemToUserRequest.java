/*
 * Builds a POST request that adds a web map as a new item in the session user's content. The web
 * map is set through setValue or setItem. getParameters then passes it with the session to
 * AddWebMapParamsBuilder, and getRequestUrl picks a user-level or a folder-level path. That choice
 * depends on whether the map's folder has a non-blank id. Both methods read item, so it must be
 * set before the request is used.
 */
package com.tormerel.functions.impl.portal.request.add;

import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.functions.impl.webmap.WebMap;
import com.tormerel.functions.impl.service.PathTemplate;
import com.tormerel.functions.impl.service.request.AbstractPostRequest;
import com.tormerel.functions.impl.portal.request.ValueSetter;
import com.tormerel.functions.impl.portal.PortalSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Request object for adding a new item to the user.
 */
public class AddItemToUserRequest extends AbstractPostRequest implements ValueSetter<WebMap> {

    /**
     * One slot, filled with the session username.
     */
    private final static PathTemplate addItemPath = new PathTemplate("sharing/rest/content/users/%s/addItem");
    /**
     * Two slots, username then folder id: user "u1" and folder "f7" give
     * "sharing/rest/content/users/u1/f7/addItem".
     */
    private final static PathTemplate addItemToFolderPath = new PathTemplate("sharing/rest/content/users/%s/%s/addItem");

    private WebMap item;

    public AddItemToUserRequest(PortalSession config) {
        super(config);
    }

    @Override
    public void setValue(WebMap value) {
        item = value;
    }

    /**
     * Sets the web map to add; same as {@link #setValue(WebMap)}.
     */
    public void setItem(WebMap value) {
        setValue(value);
    }

    @Override
    protected ParameterList getParameters() {
        return new AddWebMapParamsBuilder()
                .setContext(getConfig())
                .setWebMap(item)
                .build();
    }

    @Override
    protected String getRequestUrl() {
        // A folder id that is null, empty or whitespace-only counts as no folder, so the item is
        // added at the user level.
        if (hasNoFolder()) {
            return userPath();
        }

        return folderPath();
    }

    /**
     * Calls item.getFolder() without a null check, so both item and its folder must be set by this
     * point.
     */
    private boolean hasNoFolder() {
        return StringUtils.isBlank(item.getFolder().getId());
    }

    private String userPath() {
        return addItemPath.format(getConfig().getUsername());
    }

    private String folderPath() {
        return addItemToFolderPath.format(getConfig().getUsername(), item.getFolder().getId());
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
