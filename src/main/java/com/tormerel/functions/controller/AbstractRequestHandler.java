package com.tormerel.functions.controller;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ServiceLayerGroup;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.controller.clientservice.MapInfoFactory;
import com.tormerel.functions.controller.clientservice.TocServiceFactory;
import com.tormerel.functions.impl.toc.user.UserTocSource;
import com.tormerel.functions.controller.clientservice.TocBuilder;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.xml.bind.XmlAnnotationUtil;
import com.tormerel.functions.controller.base.ControllerFactoryAccess;
import com.tormerel.functions.geoserver.ControllerProvider;
import com.tormerel.functions.geoserver.TocNodeFactory;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.registry.IInjectableRestProjectContextRegistry;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * An abstract base class of a specific request handler. Its {@link #handle(Request, RES_Client)} method keeps track
 * of the handler state and the current action while the request {@link #getRequest()} is processed.
 */
public abstract class AbstractRequestHandler<T extends Request> extends StatusTracker<T> implements ToolHandler<T>, ControllerFactoryAccess,
    ControllerProvider, TocNodeFactory, UserTocServiceLocator, IInjectableRestProjectContextRegistry, ControllerStatus {
    private HandlerState handlerState = HandlerState.INITIALIZED;

    private T request;

    /** Default constructor intentionally {@code protected} */
    protected AbstractRequestHandler() {}

    /**
     * {@inheritDoc}
     */
    @Override
    public void handle(T request, RES_Client response) {
        // Order matters: the action name is set before the state and request, so a failing lookup
        // is only reported through ErrorUtil and never stops processing.
        try {
            beginAction(request);
            handlerState = HandlerState.PROCESSING;
            this.request = request;

            setRequestTimeout();
            process(request, response);
            checkDuration();

        } catch (Throwable e) {
            // Any throwable, including errors, marks the handler as failed before it is rethrown
            // in wrapped form.
            handlerState = HandlerState.FAILURE;
            throw addAndLogError(e);
        } finally {
            // Cleanup always runs. Clearing the current action is guarded on its own, so a failure
            // there cannot hide the original exception.
            removeIfNotUsed();
            try {
                setCurrentAction(null);
            } catch (Throwable e) {
                ErrorUtil.handleThrowable(e);
            }
        }
    }

    private void beginAction(T request) {
        try {
            // The action name is the XML root element name of the request bean.
            final String name = XmlAnnotationUtil.getRootElementName(request);
            setCurrentAction(name);
        } catch (Throwable e) {
            ErrorUtil.handleThrowable(e);
        }
    }

    @Override
    public AbstractRequestHandler<T> get() {
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public T getRequest() {
        return request;
    }

    public IProjectContextRest getProjectContext(Project project) {
        // Project contexts are looked up by project title, so two projects with the same title
        // resolve to the same context.
        Validate.notNull(project);
        return registryProjectContext().lookupByName(project.getTitle());
    }

    /**
     * The project context registered under the given project name (a group project's key).
     */
    public IProjectContextRest getProjectContext(String projectName) {
        Validate.notNull(projectName);
        return registryProjectContext().lookupByName(projectName);
    }

    /**
     * @return the current handler state
     */
    public HandlerState getHandlerState() {
        return handlerState;
    }

    /**
     * @param handlerState the new handler state
     */
    protected void setHandlerState(HandlerState handlerState) {
        this.handlerState = handlerState;
    }

    /** Marks the handler as {@link HandlerState#ABORTING}. */
    public void abort() {
        this.handlerState = HandlerState.ABORTING;
    }

    /**
     * {@inheritDoc}
     *
     * @return a string containing the handler state and the request
     */
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("handlerState", handlerState);
        builder.append("request", request);

        return builder.toString();
    }

    /**
     * The builder of the table-of-contents client beans, looked up from the injector on every call.
     *
     * @return the injected {@link TocBuilder}
     */
    protected TocBuilder getTocBuilder() {
        return getDrawController();
    }

    /**
     * The same as {@link #getTocBuilder()}.
     */
    protected TocBuilder getTocFactory() {
        return getDrawController();
    }

    /**
     * The source of the user TOC of the current subsession; the same as {@link #getUserTocService()}.
     */
    public UserTocSource getUserTocProvider() {
        return getUserTocService();
    }

    /**
     * The same as {@link #getUserTocProvider()}.
     */
    public UserTocSource getTocManager() {
        return getUserTocService();
    }

    /**
     * The factory of the service entries of the TOC; the same as {@link #getQueryController()}.
     */
    protected TocServiceFactory getTocServiceFactory() {
        return getQueryController();
    }

    /**
     * The factory of the map info beans; the same as {@link #getEditController()}.
     */
    protected MapInfoFactory getMapInfoFactory() {
        return getEditController();
    }

    /**
     * The layers of the services drawn in the frame, without the base maps.
     */
    protected ServiceLayerList createServiceLayerList(DisplayOptions options, UserToc2 toc, MapFrame mapFrame) {
        return createSublayerNode(options, toc, mapFrame);
    }

    /**
     * The layers of the services drawn in the frame, the base maps included.
     */
    protected ExtendedServiceLayerList createExtendedLayerList(DisplayOptions options, UserToc2 toc, MapFrame mapFrame) {
        return createGroupNode(options, toc, mapFrame);
    }

    /**
     * The same as {@link #createExtendedLayerList(DisplayOptions, UserToc2, MapFrame)}.
     */
    protected ExtendedServiceLayerList resolveServiceLayers(DisplayOptions options, UserToc2 toc, MapFrame mapFrame) {
        return createExtendedLayerList(options, toc, mapFrame);
    }

    /**
     * The layer group of all services drawn in the frame.
     */
    protected ServiceLayerGroup resolveServiceLayerGroup(DisplayOptions options, UserToc2 toc, MapFrame mapFrame) {
        return createRootNode(options, toc, mapFrame);
    }

    /**
     * The same as {@link #getUserTocService()}.
     */
    public UserTocSource getUserTocSource() {
        return getUserTocService();
    }

    /**
     * The builder of the service collection of a response; the same as {@link #getTocBuilder()}.
     */
    protected TocBuilder getServiceCollectionBuilder() {
        return getDrawController();
    }

    /**
     * Same as {@link #createExtendedLayerList(DisplayOptions, UserToc2, MapFrame)}.
     */
    protected ExtendedServiceLayerList createLayers(DisplayOptions options, UserToc2 toc, MapFrame mapFrame) {
        return createExtendedLayerList(options, toc, mapFrame);
    }

    /**
     * The same as {@link #getUserTocService()}.
     */
    public UserTocSource getUserTocServiceLocator() {
        return getUserTocService();
    }

    /**
     * The same as {@link #resolveServiceLayerGroup(DisplayOptions, UserToc2, MapFrame)}.
     */
    protected ServiceLayerGroup createServices(DisplayOptions options, UserToc2 toc, MapFrame mapFrame) {
        return resolveServiceLayerGroup(options, toc, mapFrame);
    }

    /**
     * The same as {@link #createExtendedLayerList(DisplayOptions, UserToc2, MapFrame)}.
     */
    protected ExtendedServiceLayerList buildLayerSelection(DisplayOptions options, UserToc2 toc, MapFrame mapFrame) {
        return createExtendedLayerList(options, toc, mapFrame);
    }

    /**
     * The converter of the map center and basemap model into their client beans; the same as
     * {@link #getMapInfoFactory()}.
     */
    protected MapInfoFactory getCenterPointConverter() {
        return getMapInfoFactory();
    }
}
