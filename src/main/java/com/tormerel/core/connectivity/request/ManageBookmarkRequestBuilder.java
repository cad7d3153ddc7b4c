/*
 * Builds a GET_MANAGE_BOOKMARK_Client request by copying each recognised name/value parameter onto
 * the matching bean field, and hands every other parameter to the subaction handler.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_MANAGE_BOOKMARK_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class ManageBookmarkRequestBuilder {

    private ManageBookmarkRequestBuilder() {
        // intentionally private
    }

    /**
     * Parameters are read in list order, so a repeated name overwrites the earlier value. The id
     * and name are copied as text. The extent, point and scale fields go through Double.valueOf,
     * which throws NumberFormatException on non-numeric text and NullPointerException on null.
     */
    static GET_MANAGE_BOOKMARK_Client build(ParameterList parameters) {
        GET_MANAGE_BOOKMARK_Client bookmark = new GET_MANAGE_BOOKMARK_Client();

        for (NvParameter parameter : parameters) {
            if ("id".equals(parameter.getName())) {
                bookmark.setId(parameter.getValue());
            } else if ("name".equals(parameter.getName())) {
                bookmark.setName(parameter.getValue());
            } else if ("xmin".equals(parameter.getName())) {
                bookmark.setXmin(Double.valueOf(parameter.getValue()));
            } else if ("xmax".equals(parameter.getName())) {
                bookmark.setXmax(Double.valueOf(parameter.getValue()));
            } else if ("ymin".equals(parameter.getName())) {
                bookmark.setYmin(Double.valueOf(parameter.getValue()));
            } else if ("ymax".equals(parameter.getName())) {
                bookmark.setYmax(Double.valueOf(parameter.getValue()));
            } else if ("x".equals(parameter.getName())) {
                bookmark.setX(Double.valueOf(parameter.getValue()));
            } else if ("y".equals(parameter.getName())) {
                bookmark.setY(Double.valueOf(parameter.getValue()));
            } else if ("scale".equals(parameter.getName())) {
                bookmark.setScale(Double.valueOf(parameter.getValue()));
            } else {
                // Any other name is offered to RequestSubactions, which sets the subaction only
                // for a "subaction" parameter whose value Objects.isVoid does not flag, and
                // ignores everything else.
                RequestSubactions.applySubaction(parameter, bookmark);
            }
        }
        return bookmark;
    }
}
