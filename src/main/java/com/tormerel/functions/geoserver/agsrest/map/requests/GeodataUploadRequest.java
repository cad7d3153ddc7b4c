/*
 * Uploads geodata to the server as one upload subrequest, then turns the reply into either a
 * resulting layer description or hints about the coordinate fields. The constructor fills the map
 * fragment with the data reference, upload format and source spatial reference. getHigh wraps that
 * fragment together with the optional X/Y field names and the style references.
 * processSubresponses reads the check flag and either stores layers, layer info, field candidates
 * and guesses, or throws. The getters carry results only after processSubresponses has run, and
 * isInclusive names the upload operation.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.ssc.Enum_Upload_Format;
import com.tormerel.comm.beans.ssc.Type_Data_Ref;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Upload;
import com.tormerel.comm.beans.ssc.Type_Style_Refs;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Upload;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Upload;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.log.ELogCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Issues geodata upload request
 *
 */
public class GeodataUploadRequest extends AbstractSscOperation {

    /**
     * Starts as an empty list, so the getter never returns null before a reply. A successful reply
     * replaces it with its own non-empty list.
     */
    private List<Type_Dynamic_Layer_Syn> dynamicLayers = new ArrayList<>();
    /**
     * Stays null until a reply arrives with a true check flag; onSuccess returns this value.
     */
    private Type_Layer_Info_Syn layerInfo;
    /**
     * Copied from the reply before it is inspected. True means the data was uploaded and false
     * means only field hints came back. Null is left here only when the error branch has thrown.
     */
    private Boolean checkSr;
    /**
     * Holds the upload inputs set by the constructor; getHigh passes this same instance into the
     * subrequest.
     */
    private final Type_Map_Fragment_Upload mapFragmentUpload = new Type_Map_Fragment_Upload();
    /**
     * Read as x first, then y; getHigh ignores arrays of any other length.
     */
    private String[] xyFields;
    private List<Field> fieldCandidates;
    private String xFieldGuess;
    private String yFieldGuess;
    private final Type_Style_Refs styleRefs;


    /**
     * Instantiates this request.
     */
    public GeodataUploadRequest(PingableRestService serviceReference, Type_Data_Ref data_ref, Enum_Upload_Format uploadFormat, Type_Spatial_Reference originSR, String[] xyFields, Type_Style_Refs styleRefs) {
        super(serviceReference);

        this.mapFragmentUpload.setData_Ref(data_ref);
        this.mapFragmentUpload.setUploadFormat(uploadFormat);
        this.mapFragmentUpload.setUpload_Sr(originSR);
        this.xyFields = xyFields;
        this.styleRefs = styleRefs;

    }

    public List<Type_Dynamic_Layer_Syn> getDynamicLayers() {

        return this.dynamicLayers;
    }

    public Type_Layer_Info_Syn onSuccess() {
        return layerInfo;
    }

    public Boolean getCheckSr() {
        return checkSr;
    }

    public List<Field> getFieldCandidates() {
        return fieldCandidates;
    }

    public String getXFieldGuess() {
        return xFieldGuess;
    }

    public String getYFieldGuess() {
        return yFieldGuess;
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {

        Type_Subrequest_Upload subrequest = new Type_Subrequest_Upload();
        subrequest.setMap_Fragment_Upload(this.mapFragmentUpload);
        // Only an array of exactly two names sets the fields. Null, or one or three entries,
        // leaves X and Y unset in the subrequest.
        if (xyFields != null && xyFields.length == 2) {
            subrequest.setX_Field(xyFields[0]);
            subrequest.setY_Field(xyFields[1]);
        }
        subrequest.setStyle_Refs(this.styleRefs);
        return new Type_Subrequest_Ssc[]{subrequest};
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {

        Type_Subresponse_Upload subresponse = findResponse(Type_Subresponse_Upload.class, responses);
        if (subresponse != null) {

            // The three-state flag picks the branch below: a non-null value means the server
            // checked the geometry, and null means the upload failed.
            checkSr = subresponse.isCheckSR();
            if (checkSr != null) {

                //indicates that the geometry and coordinate reference information has
                //been handled properly and uploaded successfully.
                if (checkSr)  {
                    // A true flag is accepted only when the reply has layer info and at least one
                    // dynamic layer. If either is missing, the whole request fails instead of
                    // reporting a partial upload.
                    if (subresponse.getLayer_Info() != null && CollectionUtils.isNotEmpty(subresponse.getDynamic_Layers())) {
                        this.dynamicLayers = subresponse.getDynamic_Layers();
                        this.layerInfo = subresponse.getLayer_Info();
                    } else {
                        //expected the upload to succeed, but according to the response.
                        //we should have received the data.
                        throw ThrowableUtil.wrap("no dynamic layers were contained in upload response", null);
                    }
                }

                //if the server was uncertain of the x,y field coordinates
                //it may have returned possible guesses
                if (null != subresponse.getField_Candidates()) {
                    // Each hint is stored only when present, so a reply without candidates or
                    // guesses leaves the earlier value in place (null on a fresh request).
                    this.fieldCandidates = subresponse.getField_Candidates();
                }

                if (null != subresponse.getX_Field_Guess()) {
                    this.xFieldGuess = subresponse.getX_Field_Guess();
                }

                if (null != subresponse.getY_Field_Guess()) {
                    this.yFieldGuess = subresponse.getY_Field_Guess();
                }

            } else {

                //no check result given back: error condition
                if (subresponse.getError() != null) {
                    // A server error code equal to the ELogCode data-error code becomes a coded
                    // client error, so callers can tell missing input data apart. Any other code
                    // is wrapped together with the converted failure.
                    if (ELogCode.ERROR_DATA.getEsriCode() == subresponse.getError().getCode().intValue()) {
                        throw ThrowableUtil.wrapWithCode("geodata upload was missing data and could not complete", null, CLIENT_ERROR_CODE.UPDLOAD_GEODATA_MISSING_DATA);
                    } else {
                        throw ThrowableUtil.wrap("error in upload response", toFailure(subresponse.getError()));
                    }
                } else {
                    // A reply that has neither a check flag nor an error counts as incomplete.
                    throw ThrowableUtil.wrap("incomplete upload response", null);
                }
            }
        } else {
            // expected section with info about uploaded geodata has not been given back
            throw ThrowableUtil.wrap("no upload response contained in SOE response", null);
        }
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.UploadGeodata;
    }

    /**
     * Builds a JSON connector whose timeout is the configured upload value converted from minutes
     * to milliseconds: a setting of 5 gives 5 * 1000 * 60 = 300000.
     */
    @Override
    protected ConnectionConfig createConfig() {
        //timeout configured for the upload server action is given in minutes
        return ConnectionConfig.create(ConnectorType.CONNECTOR_JSON, ApplicationServices.getServerActionCode(EServerAction.UPLOAD_GEODATA) * 1000 * 60);
    }
}
