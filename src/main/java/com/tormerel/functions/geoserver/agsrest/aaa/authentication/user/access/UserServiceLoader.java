/*
 * Loads every portal item matching a query into a NamedUserInfoCache. Search results are fetched
 * page by page, and each shared item also gets a request for its groups. Each item then becomes a
 * UserProfile carrying its id, URL, owner, access level and group titles.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.prtl.Type_Group;
import com.tormerel.comm.beans.prtl.Type_Item;
import com.tormerel.comm.beans.prtl.Type_Response_Item_Groups;
import com.tormerel.comm.beans.prtl.Type_Response_Search;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.NamedUserInfoCache;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;
import com.tormerel.functions.geoserver.agsrest.portal.AccessLevel;
import com.tormerel.functions.geoserver.agsrest.portal.ArcGisPortal;
import com.tormerel.functions.geoserver.agsrest.portal.Composable;
import com.tormerel.functions.geoserver.agsrest.portal.PortalCache;
import com.tormerel.functions.geoserver.agsrest.query2.ItemGroupsRequest;
import com.tormerel.functions.geoserver.agsrest.query2.PortalSearchRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

final class UserServiceLoader extends AbstractLoader {

	/**
	 * Items per search page. It also caps the number of page requests in the loop.
	 */
	public static final int PAGE_SIZE = 100;

	private final Composable query;

	UserServiceLoader(PortalCache service, Composable query) {
		super(service);
		this.query = query;
	}

	@Override
	public String toString() {
		return "named user services loader";
	}

	public NamedUserInfoCache loadPortalItems(final IToken token) {
		List<Type_Item> responseItems = new ArrayList<>();
		int start = 0;
		int count = 0;
		// Runs until the portal returns a negative next start, which marks the last page.
		while (start > -1) {
			PortalSearchRequest request = new PortalSearchRequest((ArcGisPortal) this.getService(), this.query, token,
					start, PAGE_SIZE);
			request.execute();
			Type_Response_Search search = request.getHigh();
			responseItems.addAll(search.getResults());
			start = search.getNextStart();
			// Compares the count before incrementing, so the loop stops after at most 102
			// requests, that is 10,200 items at 100 per page.
			if (count++ > PAGE_SIZE) {
				break;
			}
		}
		// The registry is tied to the same portal as the search.
		NamedUserInfoCache registry = RegistrySync.newRegistry(this.getService());
		for (Type_Item item : responseItems) {
			AccessLevel accessLevel = AccessLevel.fromAccess(item.getAccess());
			ArrayList<String> groupTitles = new ArrayList<>();
			// Only shared items cost an extra request; other items keep an empty group list.
			if (accessLevel == AccessLevel.SHARED) {
				ItemGroupsRequest groupRequest = new ItemGroupsRequest((ArcGisPortal) this.getService(), token,
						item.getId());
				groupRequest.execute();
				Type_Response_Item_Groups groups = groupRequest.getHigh();
				// Titles are appended in the order admins, members, others, and duplicates are
				// kept.
				Consumer<Type_Group> titleAdder = g -> groupTitles.add(g.getTitle());
				groups.getAdmins().forEach(titleAdder);
				groups.getMembers().forEach(titleAdder);
				groups.getOthers().forEach(titleAdder);
			}
			UserProfile user = RegistrySync.newPrincipal(this.getService().getPortalUrl(), item.getId(), item.getUrl(),
					item.getOwner(), accessLevel, groupTitles);
			registry.addUser(user);
		}
		return registry;
	}

	@Override
	public Object load(IToken token) {
		return this.loadPortalItems(token);
	}

}
