/*
 * Creates and runs portal requests bound to one session, one method per request kind, each
 * returning the response of execute. Methods taking an Identifier accept only WebMap items and
 * throw IllegalArgumentException for anything else before building a request. The search method
 * casts its result to SearchResponse, relying on the search request returning that type.
 */
package com.tormerel.functions.impl.service;

import com.tormerel.functions.impl.portal.items.Identifier;
import com.tormerel.functions.impl.webmap.WebMap;
import com.tormerel.functions.impl.portal.request.add.AddItemToUserRequest;
import com.tormerel.functions.impl.portal.request.item.ItemRequest;
import com.tormerel.functions.impl.portal.request.itemdata.ItemDataRequest;
import com.tormerel.functions.impl.portal.request.update.UpdateWebMapRequest;
import com.tormerel.functions.impl.portal.service.request.content.UserContentRequest;
import com.tormerel.functions.impl.portal.service.search.SearchRequest;
import com.tormerel.functions.impl.portal.service.search.SearchResponse;
import com.tormerel.functions.impl.portal.PortalSession;

public class RequestFactory {

    /**
     * Every request built here shares this session.
     */
    private final PortalSession session;

    public RequestFactory(PortalSession session) {
        this.session = session;
    }

    public Response2 fetchById(String id) {
        ItemRequest request = new ItemRequest(session);
        request.setItemId(id);
        return request.execute();
    }

    public Response2 fetchItem(Identifier item) {
        // The check runs before the cast below, so other item types fail with a clear message
        // instead of a ClassCastException.
        checkWebMapItem(item);

        AddItemToUserRequest request = new AddItemToUserRequest(session);
        request.setItem((WebMap) item);
        return request.execute();
    }

    public Response2 fetchByUsername(String id) {
        // The given id is sent as the item id of an item data request.
        ItemDataRequest request = new ItemDataRequest(session);
        request.setItemId(id);
        return request.execute();
    }

    public Response2 fetchItemData(Identifier item) {
        checkWebMapItem(item);

        UpdateWebMapRequest request = new UpdateWebMapRequest(session);
        request.setItem((WebMap) item);
        return request.execute();
    }

    private static void checkWebMapItem(Identifier item) {
        if (!(item instanceof WebMap)) {
            throw new IllegalArgumentException("only web map items are supported!");
        }
    }

    public Response2 fetchGroupItems(String groupId) {
        UserContentRequest request = new UserContentRequest(session);
        // The group id is passed as the username of a user content request.
        request.setUsername(groupId);
        return request.execute();
    }

    public SearchResponse fetchGroupData(String query) {
        SearchRequest request = new SearchRequest(session);
        request.setQuery(query);
        return (SearchResponse) request.execute();
    }
}
