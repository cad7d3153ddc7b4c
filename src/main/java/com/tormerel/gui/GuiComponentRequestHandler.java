package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.Get_Guicomponent_Base;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.errors.ErrorMappers;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.gui.builders.FormCache;
import com.tormerel.gui.propertyhandler.GuiPropertyHandler;

/**
 * Base wrapper class of all handlers that deal with GUI requests. Takes care of general things like error handling,
 * form caching and form post processing.
 *
 * @param <B>
 *            the request type
 * @param <H>
 *            the cache strategy/handling of the request (should be {@link GuiPropertyHandler}) for strategies
 */
public abstract class GuiComponentRequestHandler<B extends Get_Guicomponent_Base, H extends GuiPropertyHandler<H>> extends StatusTracker {

    private SYN_CS_Client csClient;
    private B baseRequest;

    /**
     * Method for component specific GUI building implemented by the callers.
     *
     * @param requestObj the request data
     * @param cacheStrategy the implementation how to cache or load from cache
     * @return the rendered GUI for the specified request
     */
    public abstract RenderedGui buildComponent(B requestObj, H cacheStrategy);

    /**
     * Sets the client.
     *
     * @param client
     *            the client to set
     */
    public final void setClient(SYN_CS_Client client) {
        this.csClient = client;
    }

    /**
     * Executes the request and creates the rendered GUI.
     *
     * @param csClient the request object
     * @param cacheStrategy the caching strategy that defines how to detect if we have a loaded GUI or not
     * @return the rendered gui
     */
    public RenderedGui execute(B csClient, H cacheStrategy) {
        this.baseRequest = csClient;
        RenderedGui gui = executeSafely(csClient, cacheStrategy);
        // Mapped error elements are attached after building, which covers errors logged by
        // executeSafely too.
        ErrorMappers.ofElements().mapFor(this).ifPresent(gui::setAnyElement);
        return gui;
    }

    private RenderedGui executeSafely(B holder, H cacheStrategy) {
        RenderedGui gui = null;
        try {
            setRequestTimeout();
            // Use the form cache where it is available for the subaction
            if (FormCache.isAvailable(holder.getSubaction())) {
                GroupProject project = GroupProjectSession.requireGroupProject();
                String objectId = cacheStrategy.getFormIdentifier(holder);
                gui = FormCache.getCachedForm(project, holder.getSubaction(), objectId);
                if (gui == null) {
                    // On a cache miss the built GUI must not be null, because isActive is called
                    // on it next.
                    gui = buildComponent(holder, cacheStrategy);
                    // Only active Gui can be cached
                    if (gui.isActive()) {
                        FormCache.putCachedForm(project, holder.getSubaction(), objectId, gui);
                    }
                }
            } else {
                gui = buildComponent(holder, cacheStrategy);
            }
            checkDuration();
        } catch (Exception e) {
            gui = TibcoRenderer.createGui(GuiTemplate.ERROR);
            addAndLogError(ThrowableUtil.wrap("Request failed: " + RequestXml.toXml(csClient), e)).log();
        } finally {
            // Runs on both success and failure.
            removeIfNotUsed();
        }
        return gui;
    }

    /**
     * Get the wrapped typed request body.
     *
     * @return the base request object
     */
    public B getBaseRequest() {
        return baseRequest;
    }

    @Override
    public Request getRequest() {
        return getBaseRequest();
    }

    /**
     * Sets the client request the component is built for; same as {@link #setClient(SYN_CS_Client)}.
     *
     * @param client
     *            the client to set
     */
    public final void setRequest(SYN_CS_Client client) {
        setClient(client);
    }
}
