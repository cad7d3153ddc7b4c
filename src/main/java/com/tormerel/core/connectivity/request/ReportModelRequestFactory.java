/*
 * Builds a report model request by applying shared helpers in order: image parameters, then all
 * subactions, then an all-mode selection, then an extent.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GET_REPMODEL_Client;
import com.tormerel.core.connectivity.param.ParameterList;

public class ReportModelRequestFactory {

    private ReportModelRequestFactory() {
    }

    static GET_REPMODEL_Client buildReportModel(ParameterList parameters) {
        final GET_REPMODEL_Client reportModel = new GET_REPMODEL_Client();
        MapImageParams.fillImageRequest(parameters, reportModel);
        RequestSubactions.applySubactionAll(parameters, reportModel);

        reportModel.setSELECTION(SelectionBuilder.build(parameters, SelectionMode.MODE_ALL));

        final Extent extent = ExtentMapper.toExtent(parameters);
        // The extent is attached only when the mapper does not treat it as empty, so a request
        // without extent parameters carries no extent.
        if (!ExtentMapper.isEmptyExtent(extent)) {
            reportModel.setEXTENT(extent);
        }
        return reportModel;
    }
}
