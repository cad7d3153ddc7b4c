/*
 * Asks the portal which groups an item is shared with, sending through the given endpoint and
 * token and reading the answer as an item groups response.
 */
package com.tormerel.comm.portal;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.prtl.Type_Response_Item_Groups;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.handler.IContext;

/**
 * The groups an item of a portal is shared with.
 */
public class CommPortalItemGroups extends ACommRest<Type_Request_Base, Type_Response_Item_Groups, AEndpointRest> {

	public CommPortalItemGroups(IContext context, AEndpointRest endpoint, IToken token, String itemId) {
		// The id goes into the path as given, and no request bean is passed: a null id gives
		// content/items/null/groups.
		super(context, endpoint, token, null, Type_Response_Item_Groups.class, "content/items/" + itemId + "/groups");
	}
}
