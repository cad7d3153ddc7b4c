/*
 * Assembles the form parameters for updating a web map item. These are the session context, the
 * optional title, description, tags and snippet, a fixed web map type, the serialized map text and
 * the map frame extent. setContext and setWebMap must be called before build. Each build call
 * starts a new list, so calling it twice does not pile up parameters. The text and extent read
 * shared state: the user TOC service and the display from PrintDisplayHolder.
 */
package com.tormerel.functions.impl.portal.request.update;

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
 * Knows how to build parameters for updating a webmap
 */
class UpdateWebMapParamsBuilder implements UserTocServiceLocator {

    private PortalSession context;
    private WebMap webMap;

    UpdateWebMapParamsBuilder setContext(PortalSession context) {
        Validate.notNull(context, "Context argument must not be null!");
        this.context = context;
        return this;
    }

    UpdateWebMapParamsBuilder setWebMap(WebMap webMap) {
        Validate.notNull(webMap, "Web map argument must not be null!");
        this.webMap = webMap;
        return this;
    }

    ParameterList build() {
        // Local list, so every build call returns an independent result.
        ParameterList params = new ParameterList();

        // Parameters are appended in this order, context first and extent last.
        addContext(params);
        addTitle(params);
        addDescription(params);
        addType(params);
        addTags(params);
        addSnippet(params);
        addText(params);

        addScreen(params);
        return params;
    }

    private void addContext(ParameterList params) {
        params.addAll(new RequestParamsBuilder().withContext(context).toParams());
    }

    /**
     * Null title, description, tags or snippet add no parameter at all, rather than an empty
     * value.
     */
    private void addTitle(ParameterList params) {
        if (webMap.getTitle() == null) {
            return;
        }
        params.addParameter(SearchParameter.TITLE, webMap.getTitle());
    }

    private void addDescription(ParameterList params) {
        if (webMap.getDescription() == null) {
            return;
        }
        params.addParameter(SearchParameter.DESCRIPTION, webMap.getDescription());
    }

    /**
     * Static because it uses no instance state; it always adds the web map type label.
     */
    private static void addType(ParameterList params) {
        params.addParameter(SearchParameter.TYPE, ItemType.WEBMAP.getLabel());
    }

    private void addTags(ParameterList params) {
        if (webMap.getTags() == null) {
            return;
        }
        params.addParameter(SearchParameter.TAGS, webMap.getTags());
    }

    private void addSnippet(ParameterList params) {
        if (webMap.getSnippet() == null) {
            return;
        }
        params.addParameter(SearchParameter.SNIPPET, webMap.getSnippet());
    }

    /**
     * buildInfo gathers the map state, the serializer writes it into the StringBuilder, and that
     * text becomes the text parameter.
     */
    private void addText(ParameterList params) {
        StringBuilder sb = new StringBuilder();
        WebMapSerializer serializer = new WebMapSerializer();
        serializer.build(buildInfo(), sb, new BuilderContext());
        params.addParameter(SearchParameter.TEXT, sb.toString());
    }

    /**
     * If reading the TOC, frame scale, endpoint or output name throws, ErrorUtil handles the
     * exception and the scale becomes -1. Fields set before the failure are kept. For example, a
     * failing getUserTocService leaves no TOC, scale -1, and no endpoint or output name.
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
     * Nothing is caught here, so a failure getting the display or the extent propagates out of
     * build.
     */
    private static void addScreen(ParameterList params) {
        params.addParameter(
                new ExtentBboxBuilder()
                .setScreen(PrintDisplayHolder.getDisplay().getMapFrame())
                .buildParameter());
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
