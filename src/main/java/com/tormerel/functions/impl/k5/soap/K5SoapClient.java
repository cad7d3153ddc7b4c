/*
 * Hands out one cached SOAP client per service endpoint setup and turns typed search criteria into
 * calls on the K-5 person search port. getClient, and create which delegates to it, looks the
 * setup up in a static map. On a miss it builds a client, calls configure with the endpoint URL
 * and authentication, and caches it. configure sets the port that every find method uses and
 * installs a K5SoapHandler carrying the same authentication on each message. Each find method logs
 * its criteria at DEBUG, builds a request with the shared object factory, calls the port and wraps
 * the response payload in a result type.
 */
package com.tormerel.functions.impl.k5.soap;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.k5.settings.ServiceEndpoint;
import com.tormerel.functions.impl.k5.soap.common.Labeled;
import com.tormerel.functions.impl.k5.soap.request.FindAbgabenCriteria;
import com.tormerel.functions.impl.k5.soap.request.RequestCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindGraeberCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindPersonenCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindSteuerobjekteCriteria;
import com.tormerel.functions.impl.k5.soap.taxcollections.TaxCollection;
import com.tormerel.functions.impl.k5.soap.taxcollections.SingleTax;
import com.tormerel.functions.impl.k5.soap.taxcollections.PersonCollection;
import com.tormerel.functions.impl.k5.soap.taxcollections.TaxResultList;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindGraeberByKriterienResp;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindPersonenByKriterienResp;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.FindSteuerobjektAbgabenByKriterienResp;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.IPersonenSuchService;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ObjectFactory;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.PersonenSuchServiceService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.HandlerResolver;
import javax.xml.ws.handler.PortInfo;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Logger;

/**
 * K-5 SOAP client - a singleton based on the setup.
 *
 */
public final class K5SoapClient implements K5Client {

    /** Logger. */
    private static final Logger logger = Logs.UTIL;

    /** The clients per service endpoint. */
    private static Map<ServiceEndpoint, K5Client> clients = new HashMap<>(1);

    /** The K-5 object factory. */
    private final ObjectFactory objectFactory = new ObjectFactory();

    /** The endpoint's port. */
    private IPersonenSuchService port;

    /** The configured endpoint. */
    private URL endpoint;

    /** The configured authentication. */
    private Labeled auth;

    /**
     * Private so that instances come only from getClient, which configures each one before caching
     * it.
     */
    private K5SoapClient() {
        // empty
    }

    /**
     * Get a K5 client for the given setup.
     *
     * @param setup the setup
     * @return the K5 client
     * @throws MalformedURLException if the URL of the endpoint is invalid
     * @throws IllegalArgumentException if invalid arguments were passed in
     */
    public static synchronized K5Client getClient(final ServiceEndpoint setup) throws MalformedURLException {
        // A null setup is rejected before the map is touched, since HashMap would otherwise accept
        // null as a key.
        if (setup == null) {
            throw new IllegalArgumentException("setup");
        }

        // The lookup relies on ServiceEndpoint's equals and hashCode, so equal setups share one
        // client and one port.
        K5Client client = clients.get(setup);

        if (client != null) {
            return client;
        }

        logger.debug(String.format("K5 :: create SOAP client for setup: %s", setup));

        client = new K5SoapClient();

        // Optional.of throws NullPointerException when the setup has no endpoint or no
        // authentication, and new URL throws MalformedURLException on a bad address; in either
        // case nothing is cached and the next call tries again.
        final URL endpointURL = new URL(Optional.of(setup.getEndpoint()).get());
        final Labeled authentication = Optional.of(setup.getAuthentication()).get();

        client.configure(endpointURL, authentication);

        // Caching happens only after configure returns, and the method is synchronized, so
        // concurrent callers never receive a client without a port.
        clients.put(setup, client);

        return client;
    }

    @Override
    public PersonCollection findPersons(final FindPersonenCriteria criteria) {
        // Logging first also rejects a null criteria with NullPointerException before any request
        // is built or sent.
        logRequest(criteria);

        final FindPersonenByKriterienResp resp = this.port.findPersonenByKriterien(criteria.toRequest(objectFactory));

        return PersonCollection.fromPersons(PersonCollection::new, resp.getPersonen().getValue());
    }

    @Override
    public PersonCollection findPersonsVariant(final FindPersonenCriteria criteria) {
        logRequest(criteria);

        final FindPersonenByKriterienResp resp = this.port.findPersonenByKriterien(criteria.toRequest(objectFactory));

        return PersonCollection.fromPersons(PersonCollection::new, resp.getPersonen().getValue());
    }

    @Override
    public PersonCollection findPersonsOther(final FindPersonenCriteria criteria) {
        logRequest(criteria);

        final FindPersonenByKriterienResp resp = this.port.findPersonenByKriterien(criteria.toRequest(objectFactory));

        return PersonCollection.fromPersons(PersonCollection::new, resp.getPersonen().getValue());
    }

    @Override
    public TaxResultList findSteuerobjekte(final FindSteuerobjekteCriteria criteria) {
        logRequest(criteria);

        // Steuerobjekte and Abgaben searches share this response type; only the wrapper differs, a
        // TaxResultList here and a TaxCollection in findAbgaben.
        final FindSteuerobjektAbgabenByKriterienResp resp
                = this.port.findSteuerobjekteByKriterien(criteria.toRequest(objectFactory));

        return TaxResultList.fromResult(TaxResultList::new, resp.getSteuerobjektResultList().getValue());
    }

    @Override
    public TaxCollection findAbgaben(final FindAbgabenCriteria criteria) {
        logRequest(criteria);

        final FindSteuerobjektAbgabenByKriterienResp resp
                = this.port.findAbgabenByKriterien(criteria.toRequest(objectFactory));

        return TaxCollection.fromResult(TaxCollection::new, resp.getSteuerobjektResultList().getValue());
    }

    @Override
    public SingleTax findGraeber(final FindGraeberCriteria criteria) {
        logRequest(criteria);

        // The grave search payload is wrapped as one SingleTax, not as a collection.
        final FindGraeberByKriterienResp resp = this.port.findGraeberByKriterien(criteria.toRequest(objectFactory));

        return SingleTax.fromResult(SingleTax::new, resp.getGrabDaten().getValue());
    }

    @Override
    public void configure(final URL url, final Labeled auth) {
        // Both values are kept for getEndpoint and toString; a null for either throws
        // NullPointerException before the service is built.
        this.endpoint = Optional.of(url).get();
        this.auth = Optional.of(auth).get();

        final PersonenSuchServiceService service = new PersonenSuchServiceService(url);

        // The resolver returns a fresh list with a new K5SoapHandler on every call, so each
        // outbound message of this port gets user, password and mandant header elements taken from
        // auth.
        service.setHandlerResolver(new HandlerResolver() {
            @SuppressWarnings("rawtypes")
            @Override
            public List<Handler> getHandlerChain(final PortInfo info) {
                final List result = new ArrayList();

                result.add(K5SoapHandler.of(auth));

                return result;
            }
        });

        this.port = service.getBasicHttpBindingPersonenSuchService();

        // Setting the endpoint address on the request context sends calls to the configured URL
        // instead of the address declared by the service description.
        final Map<String, Object> context = ((BindingProvider) this.port).getRequestContext();
        context.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, url.toString());
    }

    @Override
    public URL getEndpoint() {
        return this.endpoint;
    }

    /**
     * Pretty log the request to DEBUG.
     *
     * @param criteria the criteria for the request
     * @param <T> the criteria type
     */
    private static <T extends RequestCriteria> void logRequest(final T criteria) {
        // Optional.of throws NullPointerException for a null criteria even when DEBUG is disabled.
        logRequestLine(Optional.of(criteria).get());
    }

    /**
     * Pretty log the request to DEBUG.
     *
     * @param criteria the criteria for the request
     * @param <T> the criteria type
     */
    private static <T extends RequestCriteria> void logRequestLine(final T criteria) {
        // toDebugString is evaluated on every call, because the message is formatted before
        // logger.debug filters by level.
        logger.debug(String.format("K5 :: %s", criteria.toDebugString()));
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        builder.append("endpoint", this.endpoint);
        builder.append("auth", this.auth);

        return builder.toString();
    }

    /**
     * The (cached) client for the given setup; same as {@link #getClient(ServiceEndpoint)}.
     */
    public static K5Client create(final ServiceEndpoint setup) throws MalformedURLException {
        // Delegates to the synchronized getClient, so both entry points share one cache and one
        // lock.
        return getClient(setup);
    }
}
