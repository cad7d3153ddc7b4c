package com.tormerel.functions.impl.k5.soap;

import com.tormerel.functions.impl.k5.soap.common.Labeled;
import com.tormerel.functions.impl.k5.soap.model.criteria.AbgabenCriteria;
import com.tormerel.functions.impl.k5.soap.model.criteria.GraeberCriteria;
import com.tormerel.functions.impl.k5.soap.model.criteria.PersonenCriteria;
import com.tormerel.functions.impl.k5.soap.model.criteria.SteuerobjekteCriteria;
import com.tormerel.functions.impl.k5.soap.model.response.AbgabenResponse;
import com.tormerel.functions.impl.k5.soap.model.response.GraeberResponse;
import com.tormerel.functions.impl.k5.soap.model.response.PersonenResponse;
import com.tormerel.functions.impl.k5.soap.model.response.SteuerobjekteResponse;

import java.net.URL;

/**
 * Public interface for K-5 clients.
 *
 */
public interface K5Client {

    /**
     * Configure this client.
     *
     * @param url the client's endpoint
     * @param auth the authentication for the client
     */
    void configure(URL url, Labeled auth);

    /**
     * Find persons by criteria.
     *
     * @param criteria the criteria to find the persons
     * @return the found persons
     */
    PersonenResponse findPersons(PersonenCriteria criteria);

    /**
     * Find persons by criteria.
     *
     * @param criteria the criteria to find the persons
     * @return the found persons
     */
    PersonenResponse findPersonsVariant(PersonenCriteria criteria);

    /**
     * Find persons by criteria.
     *
     * @param criteria the criteria to find the persons
     * @return the found persons
     */
    PersonenResponse findPersonsOther(PersonenCriteria criteria);

    /**
     * Find tax objects by criteria.
     *
     * @param criteria the criteria to find the tax objects
     * @return the found tax objects
     */
    SteuerobjekteResponse findSteuerobjekte(SteuerobjekteCriteria criteria);

    /**
     * Find the abgaben by criteria.
     *
     * @param criteria the criteria to find the abgaben
     * @return the found abgaben
     */
    AbgabenResponse findAbgaben(AbgabenCriteria criteria);

    /**
     * Find the <code>graeber</code> by criteria.
     *
     * @param criteria the criteria to find the <code>graeber</code>
     * @return the found <code>graeber</code>
     */
    GraeberResponse findGraeber(GraeberCriteria criteria);

    /**
     * Get the endpoint of this client.
     *
     * @return the endpoint of this client
     */
    URL getEndpoint();
}
