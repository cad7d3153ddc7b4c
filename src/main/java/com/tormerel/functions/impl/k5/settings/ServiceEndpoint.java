/*
 * Describes a service address together with its labeled authentication value.
 */
package com.tormerel.functions.impl.k5.settings;

import com.tormerel.functions.impl.k5.soap.common.Labeled;

public interface ServiceEndpoint {
    String getEndpoint();

    Labeled getAuthentication();
}
