/*
 * Keeps one tracker per subsession, grouping the registered request handlers by concrete class and
 * key. getInstance lazily stores the tracker as a subsession attribute. register and unregister
 * maintain one RequestGroup per class. removeRequest passes cancellation to the group, and
 * toString lists every group that holds requests.
 */
package com.tormerel.functions.controller.tracking;

import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.AbstractRequestHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Tracks the active request handlers (AbstractRequestHandler) of the current session, grouped by type and key, so that older
 * requests of a type can be aborted.
 */
public class RequestTracker implements AttributeValue {

    /**
     * Keyed by the handler's getClass(), so subclasses form separate groups, and unregister and
     * removeRequest must pass that exact runtime class.
     */
    private Map<Class<?>, RequestGroup<?>> groupsByType = new HashMap<Class<?>, RequestGroup<?>>();

    private RequestTracker() {
    }

    public static RequestTracker getInstance() {
        // Creates and stores the tracker on first use; later calls return the stored instance.
        if (!SubsessionManager.hasAttribute(SessionAttribute.ID.REQUEST_TRACKER))
            SubsessionManager.setAttribute(SessionAttribute.ID.REQUEST_TRACKER, new RequestTracker());
        return (RequestTracker) SubsessionManager.getAttribute(SessionAttribute.ID.REQUEST_TRACKER);
    }

    public synchronized <T extends AbstractRequestHandler<?>> void register(String key, T request) {
        Class<?> type = request.getClass();
        RequestGroup<T> group = (RequestGroup<T>) groupsByType.get(type);
        if (group == null) {
            group = new RequestGroup<T>();
            groupsByType.put(type, group);
        }
        group.add(key, request);
    }

    public synchronized <T extends AbstractRequestHandler<?>> void unregister(String key, Class<T> type) {
        RequestGroup<T> group = (RequestGroup<T>) groupsByType.get(type);
        if (group == null) {
            // A type with no group is only logged at debug level, and no group is created for it.
            Logs.CONTROLLER.debug("No request vom Typ " + type);
        } else {
            group.remove(key);
        }
    }

    /**
     * Aborts all requests <b>older</b> than the given <i>request</i>, or all requests of the type if it is not registered.
     */
    public <T extends AbstractRequestHandler<?>> void removeRequest(T request, Class<T> type) {
        RequestGroup<T> group = (RequestGroup<T>) groupsByType.get(type);
        // RequestGroup.cancel aborts the handlers whose numeric key is lower than this request's
        // key, or all of them when the request is not found. With keys 3, 5 and 7 and a request at
        // 5, only 3 is aborted.
        group.cancel(request);
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        for (RequestGroup<?> r : groupsByType.values()) {
            String ds = r.describeRequests();
            // describeRequests returns null for an empty group, so such groups are skipped, and
            // each remaining group adds one line.
            if (StringUtils.isNotBlank(ds)) {
                str.append(ds).append(FileUtil.NEW_LINE);
            }
        }
        return str.toString();
    }
}
