/*
 * Handles a request to save or delete a user's named query and reports the outcome as a user-query
 * element on the response. Queries are kept in a store looked up for the current project under the
 * user resolved by primary key, who may differ from the session user. Saving looks up the source
 * query in the session and otherwise treats the id as a numeric stored-query id whose owning query
 * is then looked up. A name conflict becomes an error key on the response instead of a thrown
 * exception.
 */
package com.tormerel.functions.controller.query;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_USER_QUERY_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wocomm_cs.USER_QUERY_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.User;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.data.USER_QUERY;
import com.tormerel.functions.impl.querying.user.store.UserQueryStore;
import com.tormerel.functions.impl.savestate.PrimaryKeyResolver;

import java.util.Optional;

import org.apache.commons.lang3.BooleanUtils;

public class UserQuerySaver extends AbstractRequestHandler {
    public void handleSetUserQuery(SET_USER_QUERY_Client request, RES_Client res) {
        USER_QUERY_Client newQuery = new USER_QUERY_Client();
        newQuery.setUser_Query_Name(request.getUser_Query_Name());
        UserQueryStore store = resolveUserQueryStore();

        // Deletion echoes the given id back to the client; the name is copied onto the response in
        // both branches.
        if (Subaction_List.DELETE___QUERY == request.getSubaction()) {
            store.removeQuery(request.getUser_Query_Id());
            newQuery.setUser_Query_Id(request.getUser_Query_Id());
        } else {
            USER_QUERY query = new USER_QUERY();
            query.setGrid(request.getGrid());
            query.setName(request.getUser_Query_Name());
            query.setCurrent_Extent_Available(BooleanUtils.isTrue(request.isSet_User_Query_Current_Extent_Available()));
            query.setCurrent_Extent(BooleanUtils.isTrue(request.isSet_User_Query_Current_Extent()));

            try {
                Optional<UserQuery> simpleQuery = SessionUsers.getCurrentOrThrow().findQuery(request.getQuery_Id());
                // When the id is not a session query, it must parse as a long; a non-numeric id
                // throws NumberFormatException here.
                if (!simpleQuery.isPresent()) {
                    // stored query
                    long storedQueryId = Long.parseLong(request.getQuery_Id());
                    String queryId = store.findOwningQuery(store.findQueryById(storedQueryId)).getId();
                    simpleQuery = SessionUsers.getCurrentOrThrow().findQuery(queryId);
                }

                store.saveQuery(query, simpleQuery.get().getQueryId(), request.isForce_Save());
                newQuery.setUser_Query_Id(query.getId());
            } catch (UncheckedException e) {
                // Only name conflicts are absorbed and any other code is rethrown unchanged. A
                // conflict is logged at debug level and hidden from the client, and the response
                // then carries the error key but no id.
                if (!e.isCode(CLIENT_ERROR_CODE.USER_QUERY_NAME_CONFLICT)) {
                    throw e;
                }
                newQuery.setError(CLIENT_ERROR_CODE.USER_QUERY_NAME_CONFLICT.getKey());
                ThrowableUtil.logDebug(Logs.USER, "name conflict", e);
                e.hideFromClient();
            }
        }

        res.setUSER_QUERY(newQuery);
    }

    private UserQueryStore resolveUserQueryStore() {
        UserQueryStore store;
        // If the resolved primary key equals the session user's identifier, the session user's own
        // store is used; otherwise a User built from the primary key supplies the store for the
        // same project.
        String primaryKey = PrimaryKeyResolver.resolvePrimaryKey(SessionUsers.getCurrent().getIdentifier());
        if (primaryKey.equals(SessionUsers.getCurrent().getIdentifier())) {
            store = SessionUsers.getCurrent().findTokenByRef(GroupProjectSession.requireGroupProject().getProject());
        } else {
            User primary = new User(primaryKey);
            store = primary.findTokenByRef(GroupProjectSession.requireGroupProject().getProject());
        }
        return store;
    }

    @Override
    public void process(Request syn, RES_Client res) {
        handleSetUserQuery((SET_USER_QUERY_Client) syn, res);
    }

}
