/*
 * Builds the GET_EXTRACT_RASTER command for a raster extract from the fields prepared by
 * AbstractExtractTask and from the RasterExportProfile. create delegates to getRaster, which
 * builds the command on the first call and hands back the same cached object on every later call.
 */
package com.tormerel.functions.impl.extract;

import com.tormerel.comm.beans.extract.Export_Compression_List;
import com.tormerel.comm.beans.extract.GET_EXTRACT_RASTER;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTRACT_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.config.project.Export_Output_Rasterfiletype_List;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.impl.output.OutputTemplate;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

public class RasterExtractTask extends AbstractExtractTask {
    private double width;
    private double height;
    /**
     * Null until the first getRaster call; once set, it is returned unchanged.
     */
    GET_EXTRACT_RASTER cachedRaster;
    public RasterExtractTask(GET_EXTRACT_Client client, AbstractExportProfile template, SelectionContainer selectionContainer) {
        super(client, template, selectionContainer);
    }

    protected Export_Output_Rasterfiletype_List resolveFileType(GET_EXTRACT_Client comm, AbstractExportProfile outputTemplate) {
        // Maps by the enum's value string, whereas buildRaster maps by constant name.
        return Export_Output_Rasterfiletype_List.fromValue(comm.getExtractoutput().value());
    }

    public GET_EXTRACT_RASTER getRaster(LayerInfoSource layerInfoSource) {
        if (cachedRaster != null)
            return cachedRaster;
        
        cachedRaster = buildRaster();
        return cachedRaster; 
    }
    /**
     * Steps: the CRS pair, the file format, then the context's extent via applyTo, then name,
     * compression and world-file flag from the profile. The template must be a RasterExportProfile
     * or the cast throws ClassCastException.
     */
    private GET_EXTRACT_RASTER buildRaster(){
        final GET_EXTRACT_RASTER raster = new GET_EXTRACT_RASTER();

        final Pair<String, String> spatialReferencePair = getSpatialReferencePair();
        raster.setInput_Crs_Epsg(spatialReferencePair.getLeft());
        raster.setOutput_Crs_Epsg(spatialReferencePair.getRight());

        // valueOf matches the config enum's constant name; a name with no counterpart in the
        // command enum throws IllegalArgumentException.
        final com.tormerel.comm.beans.extract.Export_Output_Rasterfiletype_List rasterType =
                com.tormerel.comm.beans.extract.Export_Output_Rasterfiletype_List.valueOf(outputFormatName);
        raster.setFileformat(rasterType);

        getExtractContext().applyTo(raster);

        final RasterExportProfile outputTemplate = (RasterExportProfile) getTemplate();
        raster.setName(outputTemplate.getText());

        // The settings' compression enum name is handed to fromValue, so each such name must be a
        // value the command enum accepts.
        final Export_Compression_List comprListValue =
                Export_Compression_List.fromValue(outputTemplate
                        .getCompressionOption().getCompression().name());

        raster.setCompression(comprListValue);
        raster.setExtractWorldfile(outputTemplate.isCreateWorldfile());
        return raster;
    }
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("width", width);
        builder.append("height", height);
        return builder.toString();
    }
    @Override
    public Object create(LayerInfoSource caller) {
        return getRaster(caller);
    }

    @Override
    protected Enum resolveFileType(Request request, OutputTemplate template) {
        return resolveFileType((GET_EXTRACT_Client) request, (AbstractExportProfile) template);
    }
}
