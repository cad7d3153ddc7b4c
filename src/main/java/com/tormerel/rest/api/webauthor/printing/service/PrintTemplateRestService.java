/*
 * Implements both template lookups by building a new operation object for each call and returning
 * what it produces. Each call is wrapped in a TimedAction logged under the controller logger. Any
 * Exception the operation throws, including its timeout exception, is rethrown through
 * ThrowableUtil.wrap with a fixed message. The finally block adds the done message and closes the
 * action whether the lookup succeeded or failed.
 */
package com.tormerel.rest.api.webauthor.printing.service;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.webauthor.printing.service.dto.PrintTemplatesDto;
import com.tormerel.rest.api.webauthor.printing.service.operation.GetGpPrintTemplates;
import com.tormerel.rest.api.webauthor.printing.service.operation.GetSoePrintTemplates;

public class PrintTemplateRestService implements IPrintTemplateRestService {

    private static final String doneMessage = "Done!";

    @Override
    public PrintTemplatesDto getSoeTemplates(final String soeServiceUrl, final Credentials authentication) {
        // The action is created before the try block so that the finally block always has an
        // action to close.
        final TimedAction action = new TimedAction("ITemplateRestService, getting all templates using the SOE enabled map service...", Logs.CONTROLLER);

        try {
            final GetSoePrintTemplates op = new GetSoePrintTemplates(soeServiceUrl, authentication);

            return op.run();
        } catch (final Exception e) {
            throw ThrowableUtil.wrap("failed to get the templates", e);
        } finally {
            // This also runs when the wrap above throws, so a failed lookup still logs the same
            // done message.
            action.addMessage(doneMessage);
            action.close();
        }
    }

    @Override
    public PrintTemplatesDto getGpTemplates(final String gpServiceUrl, final Credentials authentication) {
        final TimedAction action = new TimedAction(
                "ITemplateRestService, getting all templates using geoprocessing service (Esri or VertiGIS printing tools)...", Logs.CONTROLLER);
        try {
            final GetGpPrintTemplates op = new GetGpPrintTemplates(gpServiceUrl, authentication);

            return op.run();
        } catch (final Exception e) {
            throw ThrowableUtil.wrap("failed to get the templates", e);
        } finally {
            action.addMessage(doneMessage);
            action.close();
        }
    }
}
