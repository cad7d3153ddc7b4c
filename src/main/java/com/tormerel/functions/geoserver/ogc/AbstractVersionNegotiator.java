package com.tormerel.functions.geoserver.ogc;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;
import com.tormerel.functions.geoserver.ogc.negotiation.NegotiatorFactory;

@Singleton
public abstract class AbstractVersionNegotiator<T extends ServiceVariantBase, S extends AbstractOgcServiceConnection<?, T>>
        implements ServiceNegotiator<T, S> {

    @Inject
    protected NegotiatorFactory negotiator;

    @Override
    public S negotiate(AbstractOgcService<T> service) {
        NegotiatedService<T> negotiation = createNegotiation(service);

        // This first result is always replaced by the second attempt below.
        AbstractOgcServiceConnection<?, T> result = negotiateOrFail(negotiation);
        // waits for a negotiation that may already be running for this service
        negotiation.isCachedInSession();

        try {
            // The second attempt runs after waiting for a negotiation that may already be in
            // progress. An init error on the connection is thrown here only so that it gets
            // logged. The connection is still returned.
            result = negotiateOrFail(negotiation);
            if (result != null && result.getInitError() != null) {
                throw result.getInitError();
            }
        } catch (Exception ex) {//NOSONAR
            ThrowableUtil.wrap(ex).log();
        }

        // A failed or logged attempt alone does not stop the call; it fails only when no
        // connection was produced.
        if (result == null) {
            throw ThrowableUtil.create(String.format("unable to initialize WMS service '%s'",
                    service.getIdentifier()));
        }

        return (S) result;
    }

    protected NegotiatedService<T> createNegotiation(AbstractOgcService<T> service) {
        NegotiatedService<T> negotiation = new NegotiatedService<T>(service);
        // Each negotiation run gets a fresh caching negotiator from the factory.
        negotiation.setTaskSupplier(negotiator::getCachingNegotiator);
        return negotiation;
    }

    /**
     * Returns the negotiated connection, or whatever handleInitError builds when negotiation gives
     * null or throws.
     */
    private S negotiateOrFail(NegotiatedService<T> negotiation) {
        UncheckedException error = null;
        try {
            // negotiate
            AbstractOgcServiceConnection<?, T> connection = negotiation.negotiateVersion();
            if (connection != null)
                return (S) connection;
        } catch (UncheckedException ex) {
            ThrowableUtil.wrap("FAILED :: to negotiate a version for " + negotiation.toString(), ex).log();
            error = ex;
        }

        return handleInitError(negotiation, error);
    }

    /** Creates the connection to return when no negotiated version is available; the error is null if
     * negotiation did not fail with an exception. */
    public abstract S handleInitError(NegotiatedService<T> negotiation,
            UncheckedException error);

    /**
     * The connection of a negotiation that failed with the given error (null if it gave no
     * connection), as {@link #handleInitError(NegotiatedService, UncheckedException)}.
     */
    public S create(NegotiatedService<T> negotiation, UncheckedException error) {
        return handleInitError(negotiation, error);
    }

    public S createService(NegotiatedService<T> negotiation, UncheckedException error) {
        return handleInitError(negotiation, error);
    }

    public S createFailedConnection(NegotiatedService<T> negotiation, UncheckedException error) {
        return handleInitError(negotiation, error);
    }
}
