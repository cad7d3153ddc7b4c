/*
 * Builds a route print request. Markup parsed from the parameters, if there is any, is converted
 * and attached, and the output file type is read from the "printoutput" parameter.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_ROUTE_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.Print_Output_Filetype_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.markup.MarkupParser;
import com.tormerel.gui5.markup.MarkupConverter;

public class RoutePrintRequestBuilder {

    private RoutePrintRequestBuilder() {
        // intentionally private
    }

    static GET_ROUTE_PRINT_Client build(ParameterList parameters) {
        GET_ROUTE_PRINT_Client print = new GET_ROUTE_PRINT_Client();

        // When MarkupParser finds no markup, the Optional is empty and the request carries no
        // MARKUP.
        MarkupParser.parseMarkup(parameters).ifPresent(m -> attachMarkup(m, print));

        for (NvParameter parameter : parameters) {
            if ("printoutput".equals(parameter.getName())) {
                // valueOf needs the exact enum constant name; other text throws
                // IllegalArgumentException.
                print.setPrintoutput(Print_Output_Filetype_List.valueOf(parameter.getValue()));
            }
        }

        return print;
    }

    /**
     * The result of convert is not used. The same markup object passed to it is the one stored on
     * the request.
     */
    private static void attachMarkup(MARKUP_Client markup, GET_ROUTE_PRINT_Client printRequest) {
        MarkupConverter.convert(markup);
        printRequest.setMARKUP(markup);
    }

}
