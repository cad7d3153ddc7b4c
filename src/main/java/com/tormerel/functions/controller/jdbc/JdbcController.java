/*
 * Answers a JDBC client request with a report on the registered connection providers. handleJdbc
 * first resets the LDAP connections among the providers. It then builds a JDBC_Client from a
 * ConnectionReport over the provider list and sets it on the response. Last, it drops the user
 * message when the inherited error code is JDBC_UNSUPPORTED_URL. process is the entry point and
 * casts the generic request before handing it on.
 */
package com.tormerel.functions.controller.jdbc;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_JDBC_Client;
import com.tormerel.comm.beans.wocomm_cs.JDBC_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.data.DataAccess;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.action.AuthorizedAction;
import com.tormerel.functions.impl.jdbc.response.ConnectionReport;
import com.tormerel.functions.impl.tasks.LdapConnection;

public class JdbcController extends AuthorizedAction {

    /**
     * Supplies the provider list; listConnections is called twice per request, once for the resets
     * and once for the report.
     */
    private final DataAccess connectionProviders;

    @Inject
    public JdbcController(DataAccess connectionProviders) {
        super();
        this.connectionProviders = connectionProviders;
    }

    public void handleJdbc(GET_JDBC_Client request, RES_Client clientResponse) {
        currentSession();
        JDBC_Client client = ensureAuthorized();
        clientResponse.setJDBC(client);

        // Only this error code has its user message dropped; any other code leaves the message in
        // place.
        if (CLIENT_ERROR_CODE.JDBC_UNSUPPORTED_URL == this.getCode())
            this.clearUserMessage();
    }

    private JDBC_Client ensureAuthorized() {
        JDBC_Client jdbcClient = new JDBC_Client();
        ConnectionReport report = new ConnectionReport(this.connectionProviders.listConnections());
        jdbcClient.setData(report.buildClient());
        return jdbcClient;
    }

    /**
     * Resets every LDAP connection among the registered providers; failures are only reported.
     */
    private void currentSession() {
        this.connectionProviders.listConnections().stream()
                                .filter(LdapConnection.class::isInstance)
                                .map(LdapConnection.class::cast)
                                .forEach(JdbcController::runSafely);
    }

    private static void runSafely(LdapConnection ldapConnection) {
        try {
            ldapConnection.reset();
        } catch (UncheckedException e) {
            ErrorUtil.handleThrowable((Throwable) e);
        }
    }

    @Override
    public void process(Request request, RES_Client clientResponse) {
        handleJdbc((GET_JDBC_Client) request, clientResponse);
    }

}
