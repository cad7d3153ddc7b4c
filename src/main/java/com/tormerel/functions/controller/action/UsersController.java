/*
 * Builds the list of user names for a users request and puts it into the response as choice-list
 * data. Names come from the user manager when it is present and returns at least one name.
 * Otherwise they are read from the tracking data source, as the distinct users recorded for the
 * init request. The list is built together with a caption translated into the current user's
 * language.
 */
package com.tormerel.functions.controller.action;

import com.tormerel.functions.controller.AbstractRequestHandler;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_USERS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.USERS_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompNull;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.impl.choicelist.ChoiceListBuilder;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.tracking.TrackingColumn;
import com.tormerel.functions.impl.export.TrackingDirectory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Controller class for user mgmt related actions
 */
public class UsersController extends AbstractRequestHandler {

    @Override
    public void process(Request aAction, final RES_Client result) {
        // A request of any other type fails here with a ClassCastException.
        final GET_USERS_Client request = (GET_USERS_Client) aAction;
        executeUsers(request, result);
    }

    /**
     * Get the users logged in to the service
     *
     * @param aRequest
     *            the request from the client
     * @param aResult
     *            the response to fill with the users
     */
    public void executeUsers(GET_USERS_Client aRequest, final RES_Client aResult) {
        final USERS_Client users = new USERS_Client();

        // Stays null when no user manager instance exists.
        String[] names = null;

        if (null != UserManager.getInstance()) {
            names = UserManager.getInstance().getUserNames();
        }

        // ArrayUtils.isEmpty treats null and a zero-length array alike, so both a missing user
        // manager and one without names lead to the tracking lookup.
        if (ArrayUtils.isEmpty(names)) {
			/* No user names from the user management, fetch the users with the help of the tracking datasource */
            final BooleanExpression expr = new BooleanExpression(BooleanCombiner.AND, false);

            // The filter combines a non-null user with the GET_INIT request, as the expression is
            // built here.
            expr.add(CompNull.isNotNull(TrackingColumn.USER));
            expr.add(new CompOneParam(TrackingColumn.REQUEST, ComparisonOperator.EQUAL_TO, false, EServerAction.GET_INIT));

            // Asks the tracking data source for the possible values of the user column, limited by
            // the filter built above.
            final ValueList possibleValues = TrackingDirectory.getInstance().getDataSource().getPossibleValues(TrackingColumn.USER, null, new ConditionFilter(expr));
            final List<String> listUsers = new ArrayList<>();
            // The check is needed because the do-while loop reads current() before it tests
            // moveToNext(). Reset puts the cursor on the first value; with two values, the loop
            // reads the first, moveToNext() returns true, it reads the second, and the loop then
            // ends.
            if (!possibleValues.isEmptyList()) {
                possibleValues.reset();
                do {
                    listUsers.add((String)possibleValues.current().getValue(TrackingColumn.USER));
                } while (possibleValues.moveToNext());
            }

            // If tracking yields no users, names becomes an empty array rather than null.
            names = listUsers.toArray(new String[listUsers.size()]);
        }

        final LanguageResolver languageResolver = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
        final LocalizedMessages localizer = LocalizedMessages.getInstance();

        final String message = localizer.translate(languageResolver.getUserLanguage(), "STATISTICS.CAPTION.NOUSERRESTRICTION", false);

        // The caption is passed along with the names.
        final Data_Client data = new ChoiceListBuilder(names, message).build();
        users.setData(data);
        aResult.setUSERS(users);
    }
}
