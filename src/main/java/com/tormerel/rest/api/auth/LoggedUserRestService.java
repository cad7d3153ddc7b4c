/*
 * Lazily created singleton that wraps the building of a logged user in a timed log scope. It
 * returns the user as an Optional instead of a possibly null value.
 */
package com.tormerel.rest.api.auth;

import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.IRestService;
import com.tormerel.rest.api.auth.user.dto.LoggedUser;
import com.tormerel.rest.api.auth.user.operation.LoggedUserOperation;

import java.util.Optional;

public class LoggedUserRestService implements IRestService {

    private static LoggedUserRestService instance;

    private static final String DONE_MESSAGE = "Done!";

    private LoggedUserRestService() {

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized LoggedUserRestService getInstance() {
        if (instance == null) {
            instance = new LoggedUserRestService();
        }
        return instance;
    }

    public Optional<LoggedUser> getLoggedUser(SessionScope sessionKey, String userId) {
        // try-with-resources closes the TimedAction even when buildLoggedUser throws; in that case
        // the "Done!" message is never added.
        try (TimedAction logService = new TimedAction("Logged user, getting by identifier...", Logs.CONTROLLER)) {
            LoggedUser loggedUser = (new LoggedUserOperation(sessionKey, userId)).buildLoggedUser();
            logService.addMessage(DONE_MESSAGE);

            // LoggedUserOperation returns null when the identifier or the session check fails, and
            // that becomes an empty Optional here.
            return Optional.ofNullable(loggedUser);
        }
    }
}
