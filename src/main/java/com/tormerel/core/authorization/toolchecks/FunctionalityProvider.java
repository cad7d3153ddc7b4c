package com.tormerel.core.authorization.toolchecks;

import com.tormerel.functions.impl.tool.IFunctionality;

/**
 * An implementation supplies the functionalities that a check is associated with.
 */
@FunctionalInterface
public interface FunctionalityProvider {
    
    /**
     * @return Returns further functionalities that are associated
     * */
    IFunctionality[] getFunctionalities();

}
