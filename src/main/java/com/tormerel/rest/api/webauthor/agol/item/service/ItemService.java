package com.tormerel.rest.api.webauthor.agol.item.service;

import com.tormerel.rest.api.webauthor.agol.item.service.dto.ItemDto;
import com.tormerel.rest.api.webauthor.agol.item.service.dto.ItemsDto;
import com.tormerel.rest.session.IRestServiceWithSession;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

public interface ItemService extends IRestServiceWithSession {

    /**
     * Gets all the items (folder and folder-less) stored for the given user (determined by the given username and
     * password, used as an input to composite credentials and authenticate a connection to the ArcGIS Online).
     *
     * @param portal Object defining all information required to establish connection with the AGOL instance (to which
     *               all requests are aimed and get the REST API response).
     * @param credential User credential
     * @return Whole items information.
     */
    ItemsDto getAllItems(Portal portal, UserCredential credential);


    /**
     * Get information of the specific item stored for the given user (determined by the given username and password,
     * used as an input to composite credentials and authenticate a connection to the ArcGIS Online).
     *
     * @param id             Item identifier.
     * @param portal Object defining all information required to establish connection with the AGOL instance (to which
     *               all requests are aimed and get the REST API response).
     * @param credential User credential
     * @return Item information.
     */
    ItemDto getItem(String id, Portal portal, UserCredential credential);
}
