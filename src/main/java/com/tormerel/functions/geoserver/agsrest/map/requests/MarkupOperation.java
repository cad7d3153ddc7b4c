/*
 * Sends one markup subrequest that combines a markup fragment with map and export options derived
 * from a map frame, plus an optional geotransformation, and keeps the href and error of the reply.
 * The constructor converts the frame and format once, getHigh assembles the subrequest, and
 * processSubresponses scans every reply for markup subresponses. onSuccess returns the href, and
 * getMarkupError or getError4 returns the error; both are null until replies are processed.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.esri.Type_Error;
import com.tormerel.comm.beans.ssc.Type_Export_Options_Syn;
import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Markup;
import com.tormerel.comm.beans.ssc.Type_Map_Options_Syn;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Markup;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Markup;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public class MarkupOperation extends AbstractSscOperation {

    private final Type_Map_Fragment_Markup markupFragment;
    private final Type_Map_Options_Syn mapOptions;
    private final Type_Export_Options_Syn exportOptions;
    private final Type_Geotransformation_Syn geotransformation;

    private String href;
    private Type_Error error;

    public MarkupOperation(PingableRestService invoker, Type_Map_Fragment_Markup markupFragment, MapFrame mapFrame, Pair<GeoTransformation, GeoTransformation.TransformDirection> geotransformation, EImageFormat format) {
        super(invoker);
        this.markupFragment = markupFragment;
        this.mapOptions = GeometryRestUtil.toMapOptionsSyn(mapFrame);
        // The image format only feeds the export options; the map options depend on the frame
        // alone.
        this.exportOptions = GeometryRestUtil.toExportOptionsSyn(mapFrame, format);

        // Only the left element of the pair, the transformation, is converted; the direction on
        // the right is not passed on.
        if (geotransformation != null) {
            this.geotransformation = GeometryRestUtil.toGeotransformationSyn(geotransformation.getLeft());
        } else {
            this.geotransformation = null;
        }
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        Type_Subrequest_Markup subrequest = new Type_Subrequest_Markup();

        subrequest.setMap_Fragment_Markup(markupFragment);
        subrequest.setMapOptions(mapOptions);
        subrequest.setExportOptions(exportOptions);
        // Without a transformation, the subrequest's transformation list is left untouched.
        if (geotransformation != null) {
            subrequest.getTransformations().add(geotransformation);
        }

        return new Type_Subrequest_Ssc[]{subrequest};
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
        for (int i = 0; i < responses.size(); i++) {
            if (responses.get(i) instanceof Type_Subresponse_Markup) {
                // Set for every markup reply, even when it is null, so with several replies the
                // last one's error wins.
                error = responses.get(i).getError();
                Type_Subresponse_Markup subresponse = (Type_Subresponse_Markup) responses.get(i);
                // A null href does not clear a value from an earlier reply: replies with href a
                // and then null leave href a.
                if (subresponse.getHref() != null) {
                    href = subresponse.getHref();
                }
            }
        }
    }

    public Type_Error getMarkupError() {
        return error;
    }

    public String onSuccess() {
        return href;
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.Markup;
    }

    /**
     * The error the markup request answered with, as {@link #getMarkupError()}.
     */
    public Type_Error getError4() {
        return getMarkupError();
    }
}
