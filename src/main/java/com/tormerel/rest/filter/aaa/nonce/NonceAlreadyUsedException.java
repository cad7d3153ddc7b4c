package com.tormerel.rest.filter.aaa.nonce;

import com.tormerel.core.util.UncheckedException;

/**
 * Exception to be raised if a nonce is already used for the REST API
 *
 *
 */
public class NonceAlreadyUsedException extends UncheckedException {
    /**
     * Fixed serial version so serialized instances stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 4450197273207483981L;


    /**
     * The constructor.
     */
    public NonceAlreadyUsedException() {
        // Message is fixed; cause and any extra arguments are passed as null.
        super("nonce already used for the REST API", null, null);
    }
}
