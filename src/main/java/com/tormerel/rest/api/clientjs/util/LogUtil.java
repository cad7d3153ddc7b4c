/*
 * Helpers for logging failed REST operations to the Logs.GEOSERVER logger, plus a helper that
 * turns an int seed into an 8 character string. logFailed picks the log level from the fault's
 * severity. It describes the failure with describeFailure, which prefixes the resource with the
 * one-line text from describeFault.
 */
package com.tormerel.rest.api.clientjs.util;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.rest.api.clientjs.dto.FaultDto;
import com.tormerel.rest.api.clientjs.resource.IRestResourceRoot;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public final class LogUtil
{
//#  ==============================================================================================
//#      ATTRIBUTES
//#  ==============================================================================================
    private final static Logger LOGGER_OPERATION = Logs.GEOSERVER;

//#  ==============================================================================================
//#      CONSTRUCTORS, INITIALIZATION RELATED
//#  ==============================================================================================
    private LogUtil()
    {
    }

//#  ==============================================================================================
//#      PUBLIC API METHODS
//#  ==============================================================================================
    /**
     * Builds an 8 character string from the absolute value of the seed, truncated to its first 8 digits or
     * left-padded with zeros.
     */
    public static String uniqueStringId(final int pSeed)
    {
        // Example: -42 becomes 42 and is padded to 00000042, while 1234567890 is cut to 12345678.
        final String seedString = String.valueOf(Math.abs(pSeed));
        String result = null;
        // A seed of exactly 8 digits goes through the substring branch unchanged.
        if(seedString.length() >= 8)
        {
            result = seedString.substring(0, 8);
        }
        else
        {
            result = StringUtils.leftPad(seedString, 8, '0');
        }
        return result;
    }
    
    /**
     * Logs the fault together with the resource, at the level given by the fault's severity.
     */
    public static void logFailed(final IRestResourceRoot pResource, final FaultDto pFault)
    {
        // A null fault logs nothing. A null resource is still logged and prints as null.
        if (pFault == null)
        {
            return;
        }
        
        // DEBUG and WARN check the level first, so describeFailure's formatting is skipped when
        // that level is off. ERROR is logged without such a check, and any other severity value
        // logs nothing.
        switch (pFault.getSeverity())
        {
        case DEBUG :
            if (LOGGER_OPERATION.isDebugEnabled())
            {
                LOGGER_OPERATION.debug(describeFailure(pResource, pFault));
            }
            break;
        case WARN:
            if (LOGGER_OPERATION.isEnabledFor(Level.WARN))
            {
                LOGGER_OPERATION.warn(describeFailure(pResource, pFault));
            }
            break;
        case ERROR:
            LOGGER_OPERATION.error(describeFailure(pResource, pFault));
            break;
        default:
            break;
            
        }
    }
//#  ==============================================================================================
//#      INHERITED METHODS
//#  ==============================================================================================
//#  ==============================================================================================
//#      HELPER METHODS
//#  ==============================================================================================
    private static String describeFault(final FaultDto pFault)
    {
        // The id, code and details are printed through %s. The fault builders in RestUtil pass a
        // null id, which prints as null.
        return String.format("Operation FAILED :: ID: %s :: %s :: %s",
                pFault.getId(), pFault.getCode(), pFault.getDetails());
    }

    private static String describeFailure(IRestResourceRoot pResource, final FaultDto pFault)
    {
        // %n puts the platform line separator between the fault line and the resource's toString
        // output.
        return String.format("%s%n%s", describeFault(pFault), pResource);
    }

//#  ==============================================================================================
//#      PACKAGE SPECIFIC INTERFACE
//#  ==============================================================================================
//#  ==============================================================================================
//#      STATIC, TEMPLATE
//#  ==============================================================================================
//#  ==============================================================================================
//#      SUB-CLASSES
//#  ==============================================================================================
}
