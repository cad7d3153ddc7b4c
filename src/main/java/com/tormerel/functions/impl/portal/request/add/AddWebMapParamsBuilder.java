/*
 * Collects the form parameters for adding a web map item. These are the session context
 * parameters, the map's optional metadata, a fixed web map type, the serialized map text and the
 * current map extent. setContext and setWebMap must be called before build. build appends to one
 * list held in a field, so a second build call on the same instance adds a second set of
 * parameters to it. The text and extent come from shared state: the user TOC service and the
 * display held by PrintDisplayHolder.
 */
package com.tormerel.functions.impl.portal.request.add;

import com.tormerel.core.authorization.license.ProductEdition;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.portal.items.ItemType;
import com.tormerel.functions.impl.portal.items.params.RequestParamsBuilder;
import com.tormerel.functions.impl.portal.items.params.SearchParameter;
import com.tormerel.functions.impl.webmap.WebMap;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.WebMapSerializer;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.portal.PortalSession;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.functions.a.options.MapFrame;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Knows how to build parameters for adding a webmap
 */
class AddWebMapParamsBuilder implements UserTocServiceLocator {

    private PortalSession context;
    private WebMap webMap;

    /**
     * Created with the builder and returned by build itself, not as a copy.
     */
    private ParameterList params = new ParameterList();

    AddWebMapParamsBuilder setContext(PortalSession context) {
        Validate.notNull(context, "Context argument must not be null!");
        this.context = context;
        return this;
    }

    AddWebMapParamsBuilder setWebMap(WebMap webMap) {
        Validate.notNull(webMap, "Web map argument must not be null!");
        this.webMap = webMap;
        return this;
    }

    /**
     * Parameters are appended in this call order, context first and extent last.
     */
    ParameterList build() {
        addContext();
        addTitle();
        addDescription();
        addType();
        addTags();
        addSnippet();
        addText();
        addExtent();
        return params;
    }

    private void addContext() {
        params.addAll(new RequestParamsBuilder().withContext(context).toParams());
    }

    /**
     * A null title is left out. Description, tags and snippet below follow the same rule, so null
     * fields add no parameter at all.
     */
    private void addTitle() {
        if (webMap.getTitle() == null) {
            return;
        }
        params.addParameter(SearchParameter.TITLE, webMap.getTitle());
    }

    private void addDescription() {
        if (webMap.getDescription() == null) {
            return;
        }
        params.addParameter(SearchParameter.DESCRIPTION, webMap.getDescription());
    }

    /**
     * Added unconditionally, with the label of the web map item type.
     */
    private void addType() {
        params.addParameter(SearchParameter.TYPE, ItemType.WEBMAP.getLabel());
    }

    private void addTags() {
        if (webMap.getTags() == null) {
            return;
        }
        params.addParameter(SearchParameter.TAGS, webMap.getTags());
    }

    private void addSnippet() {
        if (webMap.getSnippet() == null) {
            return;
        }
        params.addParameter(SearchParameter.SNIPPET, webMap.getSnippet());
    }

    /**
     * The serializer writes the map built by buildInfo into the StringBuilder, and the resulting
     * string becomes the text parameter.
     */
    private void addText() {
        StringBuilder sb = new StringBuilder();
        WebMapSerializer serializer = new WebMapSerializer();
        serializer.build(buildInfo(), sb, new BuilderContext());
        params.addParameter(SearchParameter.TEXT, sb.toString());
    }

    /**
     * Any exception while setting the TOC, scale, endpoint or output name goes to ErrorUtil, and
     * the scale is set to -1. The request is still returned with whatever was set before the
     * failure. For example, if getMapFrame throws, the TOC is set, the scale is -1, and the
     * endpoint and output name stay unset.
     */
    private WebMapRequest buildInfo() {
        WebMapRequest request = new WebMapRequest();
        try {
            request.setToc(getUserTocService().getToc());

            MapFrame screen = PrintDisplayHolder.getDisplay().getMapFrame();
            request.setScale(screen.getScale());

            request.setEndpoint("WebOffice");
            request.setOutputName(ProductEdition.WEBOFFICE.getVersion2());
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            request.setScale(-1d);
        }
        return request;
    }

    /**
     * Extent building is not wrapped in a try block, so an exception while getting the display or
     * extent leaves build without returning.
     */
    private void addExtent() {
        params.addParameter(
                new ExtentParameterBuilder()
                .setScreen(PrintDisplayHolder.getDisplay().getMapFrame())
                .buildParameter());
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
