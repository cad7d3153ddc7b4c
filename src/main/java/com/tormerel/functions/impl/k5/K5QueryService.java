/*
 * Declares a two-step K5 contract: setup builds a client from an endpoint, config files and a
 * scale provider, then query runs one configured search with that client.
 */
package com.tormerel.functions.impl.k5;

import com.tormerel.functions.impl.k5.config.SearchField;
import com.tormerel.functions.impl.k5.errors.K5OperationException;
import com.tormerel.functions.impl.k5.result.HasImage;
import com.tormerel.functions.impl.k5.settings.ConfigurationFiles;
import com.tormerel.functions.impl.k5.settings.ScaleProvider;
import com.tormerel.functions.impl.k5.settings.ServiceEndpoint;
import com.tormerel.functions.impl.k5.soap.K5Client;

import java.util.Map;

public interface K5QueryService {

    K5Client setup(ServiceEndpoint setupService, ConfigurationFiles setupServiceConfig, ScaleProvider setupRenderer) throws K5OperationException;

    /**
     * Takes the client returned by setup; both steps report failure through K5OperationException.
     */
    HasImage query(K5Client client, int resultId, Map<String, String> fieldValues, Map<SearchField, String> criteriaValues) throws K5OperationException;

}
