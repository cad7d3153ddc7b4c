/*
 * Contract for producing a value list of suggestions from a starts-with filter.
 */
package com.tormerel.functions.controller.query;

import com.tormerel.comm.beans.wocomm_cs.SYN_STARTSWITH_Client;
import com.tormerel.core.data.ValueList;

public interface SuggestionProvider {
    ValueList suggest(SYN_STARTSWITH_Client filter);
}
