/*
 * Keeps one user and, on each request, builds a new store for the given project, loading that
 * project's configured bookmarks and the user's saved ones afresh every time.
 */
package com.tormerel.functions.impl.geobookmarks.provider;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.User;
import com.tormerel.functions.impl.geobookmarks.BookmarkStore;
import com.tormerel.functions.impl.geobookmarks.BookmarkStoreFactory;

public class UserBookmarkProvider {

    private final User user;

    public UserBookmarkProvider(User user) {
        this.user = user;
    }

    public BookmarkStore getBookmarkStore(GroupProject project) {
        return BookmarkStoreFactory.createForUser(project, this.user);
    }

}
