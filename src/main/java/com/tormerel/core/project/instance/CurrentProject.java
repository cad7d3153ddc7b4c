/*
 * Keeps the project reference of the thread's current session: bind stores a new ProjectReference
 * under the PROJECT subsession attribute, and current reads it back through
 * SubsessionManager.getCurrent. Reading tolerates absence, so a missing session or attribute gives
 * an empty Optional.
 */
package com.tormerel.core.project.instance;

import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.logging.Logs;

import java.util.Arrays;
import java.util.Optional;

/**
 * <p>
 * Internal API for binding and retrieving the project reference of the current session.
 * </p>
 */
public final class CurrentProject {

    private CurrentProject() {
        // no creation
    }

    public static Optional<ProjectReference> current() {
        WebSession session = SubsessionManager.getCurrent();
        // No session on this thread: it is logged at debug level with a stack trace, and the
        // result is empty.
        if (session == null) {
            logUnresolved();
            return Optional.empty();
        }
        return Optional.ofNullable(fromSession(session));
    }

    private static ProjectReference fromSession(WebSession session) {
        // A missing attribute and a null value both become null here, which current turns into an
        // empty Optional.
        if (!session.hasAttribute(SessionAttribute.ID.PROJECT)) {
            return null;
        }
        AttributeValue attributeValue = session.getSubsessionAttribute(SessionAttribute.ID.PROJECT);
        if (attributeValue == null) {
            return null;
        }
        // The attribute must hold a ProjectReference; any other AttributeValue makes this cast
        // throw ClassCastException.
        return (ProjectReference) attributeValue;
    }

    public static void bind(String identifier) {
        SubsessionManager.setAttribute(SessionAttribute.ID.PROJECT, new ProjectReference(identifier));
    }

    private static void logUnresolved() {
        // The debug check avoids formatting the whole stack trace when the message would be
        // dropped.
        if (Logs.USER.isDebugEnabled()) {
            Logs.USER.debug(
                    String.format("The project cannot be resolved, because there is no session given or registered " +
                            "within current thread %s (id=%d):%n%s", Thread.currentThread().getName(),
                            Thread.currentThread().getId(),
                            Arrays.toString(Thread.currentThread().getStackTrace())));
        }
    }
}
