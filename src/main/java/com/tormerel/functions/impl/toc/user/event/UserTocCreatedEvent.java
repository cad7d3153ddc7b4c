/*
 * Immutable event that holds a UserToc reference, stored as given with no null check or copy.
 */
package com.tormerel.functions.impl.toc.user.event;

import com.tormerel.functions.impl.toc.user.UserToc;

public class UserTocCreatedEvent {

    private final UserToc toc;

    public UserTocCreatedEvent(UserToc toc) {
        this.toc = toc;
    }

    public UserToc getToc() {
        return this.toc;
    }
}
