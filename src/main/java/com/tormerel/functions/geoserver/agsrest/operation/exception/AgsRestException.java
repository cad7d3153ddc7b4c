/*
 * Unchecked exception for REST operations that also carries a list of error codes. The
 * message-and-codes constructor stores a copy of the given list, and the cause-and-code
 * constructor starts with an empty one. Equality needs the superclass's equality, the exact same
 * class and the same codes in any order, while the hash is built from the codes alone.
 */
package com.tormerel.functions.geoserver.agsrest.operation.exception;

import com.tormerel.comm.util.ECodeAgsRest;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.UncheckedException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class AgsRestException extends UncheckedException {
    
    private static final long serialVersionUID = -7242823510637428315L;
    private final List<ECodeAgsRest> errorCodes;
    
    protected AgsRestException(final String message,
            final List<ECodeAgsRest> errorCodes) {
        
        super(message, null, null);
        
        // A null list becomes empty, so getErrorRecord never returns null.
        if (null == errorCodes) {
            this.errorCodes = new ArrayList<>();
        } else {
            this.errorCodes = new ArrayList<>(errorCodes);
        }
    }
    
    protected AgsRestException(final String message,
            final Throwable cause,
            final IErrorCode code,
            final Object... parameters) {
        
        super(message, cause, code, parameters);
        this.errorCodes = new ArrayList<>();
    }
    
    /**
     * Returns the stored list itself, so changes made through it alter this exception's codes,
     * hash and equality.
     */
    public List<ECodeAgsRest> getErrorRecord() {
        return errorCodes;
    }
    
    @Override
    public int hashCode() {
        
        final HashCodeBuilder builder = new HashCodeBuilder();
        
        builder.append(this.errorCodes);
        
        return builder.toHashCode();
    }
    
    @Override
    public boolean equals(final Object obj) {
        
        if (this == obj) {
            
            return true;
        }
        
        if (!super.equals(obj)) {
            
            return false;
        }
        
        if (getClass() != obj.getClass()) {
            
            return false;
        }
        
        return sameErrorCodes((AgsRestException) obj);
    }
    
    private boolean sameErrorCodes(final AgsRestException other) {
        
        if (this.errorCodes == null) {
            
            if (other.errorCodes != null) {
                
                return false;
            }
        } else {
            
            if (other.errorCodes == null) {
                
                return false;
            }
            
            // Order is ignored but counts matter: [A, B, A] equals [A, A, B] but not [A, B].
            if (!CollectionUtils.isEqualCollection(this.errorCodes, other.errorCodes)) {
                
                return false;
            }
        }
        return true;
    }
    
}
