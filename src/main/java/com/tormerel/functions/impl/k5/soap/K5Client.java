package com.tormerel.functions.impl.k5.soap;

import com.tormerel.functions.impl.k5.soap.common.Labeled;
import com.tormerel.functions.impl.k5.soap.request.FindAbgabenCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindGraeberCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindPersonenCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindSteuerobjekteCriteria;
import com.tormerel.functions.impl.k5.soap.taxcollections.TaxCollection;
import com.tormerel.functions.impl.k5.soap.taxcollections.SingleTax;
import com.tormerel.functions.impl.k5.soap.taxcollections.PersonCollection;
import com.tormerel.functions.impl.k5.soap.taxcollections.TaxResultList;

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
    PersonCollection findPersons(FindPersonenCriteria criteria);

    /**
     * Find persons by criteria.
     *
     * @param criteria the criteria to find the persons
     * @return the found persons
     */
    PersonCollection findPersonsVariant(FindPersonenCriteria criteria);

    /**
     * Find persons by criteria.
     *
     * @param criteria the criteria to find the persons
     * @return the found persons
     */
    PersonCollection findPersonsOther(FindPersonenCriteria criteria);

    /**
     * Find tax objects by criteria.
     *
     * @param criteria the criteria to find the tax objects
     * @return the found tax objects
     */
    TaxResultList findSteuerobjekte(FindSteuerobjekteCriteria criteria);

    /**
     * Find the abgaben by criteria.
     *
     * @param criteria the criteria to find the abgaben
     * @return the found abgaben
     */
    TaxCollection findAbgaben(FindAbgabenCriteria criteria);

    /**
     * Find the <code>graeber</code> by criteria.
     *
     * @param criteria the criteria to find the <code>graeber</code>
     * @return the found <code>graeber</code>
     */
    SingleTax findGraeber(FindGraeberCriteria criteria);

    /**
     * Get the endpoint of this client.
     *
     * @return the endpoint of this client
     */
    URL getEndpoint();
}
