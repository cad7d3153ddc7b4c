/*
 * Turns the output services set up on a map context into usable tools. Each method reads a source
 * descriptor from the held MapServiceGroup, loads it through GeoServerFacade.INSTANCE.loadRaw and
 * checks it against the interface the caller needs. A source that is not set yields null, while a
 * loaded service of the wrong type raises an exception naming the descriptor, the expected type
 * and the found type. getOptionalUpload returns null for a wrong type instead, and findByOutput
 * returns null for formats without a tool. The alias methods delegate to getOutputTool,
 * getUploadTool or getMapExport, and this class keeps no loaded result, so each call goes through
 * loadRaw again.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.application.settings.TimeoutResolver;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.tools.print.esri.PrintTemplateList;
import com.tormerel.functions.geoserver.agsrest.map.tools.print.esri.PrintTemplateLoader;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.ops.PrintExporter;
import com.tormerel.functions.geoserver.epaper.EpaperProfile;
import com.tormerel.functions.geoserver.epaper.EpaperProfileProvider;
import com.tormerel.functions.geoserver.esriprint.EsriPrintProfile;
import com.tormerel.functions.geoserver.esriprint.EsriPrintProfileProvider;
import com.tormerel.functions.geoserver.print.PrintProfile;
import com.tormerel.functions.geoserver.print.PrintProfileProvider;
import com.tormerel.functions.impl.output.OutputFormat;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * provides the output tools (print, esri print, epaper, extract, upload, map export) of a map context
 */
public class OutputToolFactory<T extends ServiceMarker> {

    /**
     * The map context whose source descriptors are read on every call; it is the only state, set
     * once in the constructor.
     */
    private final MapServiceGroup<T> mapContext;

    public OutputToolFactory(final MapServiceGroup<T> mapContext) {
        this.mapContext = mapContext;
    }

    /**
     * Every resolver method reads its source through this getter, so a subclass overriding it
     * redirects all source lookups.
     */
    public MapServiceGroup<T> getMapContext() {
        return this.mapContext;
    }

    /**
     * PLOT and ESRIPRINT share the print source, so both formats yield the same exporter, while
     * EPAPER and EXTRACT use their own sources. A source that is not set gives null. Any other
     * format, such as UPLOAD, reaches the default branch and throws.
     */
    public PrintExporter<T> getOutputTool(OutputFormat outputFormat) {
        switch (outputFormat) {
            case PLOT:
            case ESRIPRINT:
                return getOutputToolFor(getMapContext().getPrintSource());

            case EPAPER:
                return getOutputToolFor(getMapContext().getEpaperSource());

            case EXTRACT:
                return getOutputToolFor(getMapContext().getExtractSource());

            default:
                throw UncheckedException.ni("unsupported output operations output type (" + outputFormat + ")");
        }
    }

    /**
     * The output tool of the format, as {@link #getOutputTool(OutputFormat)}.
     */
    public PrintExporter<T> getExporter(OutputFormat outputFormat) {
        return getOutputTool(outputFormat);
    }

    /**
     * The output tool of the format, as {@link #getOutputTool(OutputFormat)}.
     */
    public PrintExporter<T> forFormat(OutputFormat outputFormat) {
        return getOutputTool(outputFormat);
    }

    /**
     * Same dispatch as getOutputTool, so an unsupported format throws here rather than returning
     * null as findByOutput does.
     */
    public PrintExporter<T> forOutputFormat(OutputFormat outputFormat) {
        return getOutputTool(outputFormat);
    }

    /**
     * Returns whatever getOutputTool resolves, with the same exceptions.
     */
    public PrintExporter<T> createExporter(OutputFormat outputFormat) {
        return getOutputTool(outputFormat);
    }

    /**
     * The output tool of the format; null for a format without one (e.g. upload).
     */
    public PrintExporter<T> findByOutput(OutputFormat outputFormat) {
        // Because the four supported formats are listed here, getOutputTool's default branch is
        // never reached from this method, so unsupported formats give null; a source of the wrong
        // service type still throws.
        switch (outputFormat) {
            case PLOT:
            case ESRIPRINT:
            case EPAPER:
            case EXTRACT:
                return getOutputTool(outputFormat);
            default:
                return null;
        }
    }

    /**
     * The upload tool, as {@link #getUploadTool()}.
     */
    public PrintExporter<T> getExporter() {
        return getUploadTool();
    }

    /**
     * The map export service, as {@link #getMapExport()}.
     */
    public MapContext getService() {
        return getMapExport();
    }

    /**
     * The configured map export service; null when none is configured.
     */
    public MapService<T> getServiceHandle() {
        // Returns the raw descriptor without loading it, unlike getMapExport.
        return getMapContext().getMapExportSource();
    }

    /**
     * The upload tool, as {@link #getUploadTool()}.
     */
    public PrintExporter<T> getUploadService() {
        return getUploadTool();
    }

    /**
     * Returns null when no map export source is set. Otherwise the loaded service must be a
     * MapContext, or an exception is thrown rather than a null result.
     */
    public MapContext getMapExport() {
        final MapService<T> mapServiceConfig = getMapContext().getMapExportSource();
        MapContext imageExport = null;

        if (mapServiceConfig != null) {
            final GisService<T> imageExportService = GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor<T>) mapServiceConfig);

            if (imageExportService instanceof MapContext) {
                imageExport = (MapContext) imageExportService;
            } else {
                throw ThrowableUtil.create(describeInvalidType(imageExportService, MapContext.class, mapServiceConfig) + ", no map export will be available");
            }
        }

        return imageExport;
    }

    /**
     * Same pattern as getMapExport, applied to the upload source and checked against
     * PrintExporter.
     */
    public PrintExporter<T> getUploadTool() {
        final MapService<T> mapServiceConfig = getMapContext().getUploadSource();
        PrintExporter<T> uploadExport = null;

        if (mapServiceConfig != null) {
            final GisService<T> uploadService = GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor<T>) mapServiceConfig);

            if (uploadService instanceof PrintExporter) {
                uploadExport = (PrintExporter<T>) uploadService;
            } else {
                throw ThrowableUtil.create(describeInvalidType(uploadService, PrintExporter.class, mapServiceConfig) + ", no upload will be available");
            }
        }

        return uploadExport;
    }

    /**
     * like getUploadTool(), but returns null instead of failing for an unsuitable service
     */
    public PrintExporter<T> getOptionalUpload() {
        // Reads the upload source, and it never throws for a wrong
        // type.
        final MapService<T> mapServiceConfig = getMapContext().getUploadSource();
        PrintExporter<T> uploadExport = null;

        if (mapServiceConfig != null) {
            final GisService<T> uploadService = GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor<T>) mapServiceConfig);

            if (uploadService instanceof PrintExporter) {
                uploadExport = (PrintExporter<T>) uploadService;
            }
        }

        return uploadExport;
    }

    /**
     * Resolves the epaper source through getOutputToolFor and returns its epaper profile provider.
     * Any failure, including the type error from getOutputToolFor, is rewrapped with a generic
     * message. With no epaper source the method returns null.
     */
    public EpaperProfileProvider<? extends EpaperProfile> getPrintOutput() {

        final MapService<T> printOutputConfig = getMapContext().getEpaperSource();

        EpaperProfileProvider<? extends EpaperProfile> printOutput = null;

        if (printOutputConfig != null) {
            try {
                PrintExporter<T> printService = getOutputToolFor(printOutputConfig);

                if (printService != null) {
                    return printService.getEpaperProfileProvider();
                } else {
                    throw ThrowableUtil.wrap("FAILED :: get printService", (Throwable) null);
                }
            } catch (Exception e) {
                throw ThrowableUtil.wrap("FAILED :: initialize IToolOutputPrint", e);
            }
        }

        return printOutput;
    }


    /**
     * print profile provider of the map context's print service
     *
     * @return null, if no print service is configured
     */
    public PrintProfileProvider<? extends PrintProfile> getPrintTool() {
        final MapService<T> printExportSourceConfig = getMapContext().getPrintSource();

        PrintProfileProvider<? extends PrintProfile> printTool = null;

        if (printExportSourceConfig != null) {
            try {
                PrintExporter<T> printService = getOutputToolFor(printExportSourceConfig);

                if (printService != null) {
                    return printService.getPrintProfileProvider();
                } else {
                    throw ThrowableUtil.wrap("FAILED :: get printService", (Throwable) null);
                }
            } catch (Exception e) {
                // Every exception from loading, type checking or the provider call is rewrapped
                // here, with the print source descriptor in the message.
                throw ThrowableUtil.wrap("FAILED ::  get a initialized and/or valid PrintTool (IToolOutputPrint) from the output context's print service (" + printExportSourceConfig + ")", e);
            }
        }

        return printTool;
    }


    /**
     * Builds an Esri print template list from a geoprocessing service. A null gpServiceConfig
     * gives null, and printServiceConfig may be null.
     */
    public EsriPrintProfileProvider<? extends EsriPrintProfile> createEsriPrintTool(final ServiceDescriptor<T> gpServiceConfig,
                                                                                    final ServiceDescriptor<T> printServiceConfig) {
        EsriPrintProfileProvider<? extends EsriPrintProfile> esriPrintTool = null;

        if (gpServiceConfig != null) {
            try {
                final GpServiceRest gpService = getEsriPrintConfig(gpServiceConfig);

                if (gpService == null) {
                    throw ThrowableUtil.wrap("FAILED :: get esriprintService, config is null", (Throwable) null);
                } else {
                    // Initialization runs before loadTemplates receives the service and before
                    // getServiceDescription is read for the list.
                    gpService.ensureInitialized();
                    // With a null print config, the loader receives a null print service and a
                    // type code of 0, which is what getEsriPrintService and getServiceTypeCode
                    // return for null.
                    final List printTemplates = PrintTemplateLoader.loadTemplates(
                            gpService, getEsriPrintService(printServiceConfig),
                            getServiceTypeCode(printServiceConfig));
                    return new PrintTemplateList(gpService, gpService.getServiceDescription(), printTemplates);
                }
            } catch (Exception e) {
                // Any failure, including a print config that is not a GpServiceDefinition, is
                // rewrapped here and names the gp descriptor.
                throw ThrowableUtil.wrap("FAILED :: get a initialized and/or valid EsriPrintTool (IToolOutputEsriprint) from the output context's gp service ("
                        + gpServiceConfig + ")", e);
            }
        }

        return esriPrintTool;
    }

    /**
     * A null print config gives null; otherwise getEsriPrintConfig applies its GpServiceDefinition
     * check.
     */
    private GpServiceRest getEsriPrintService(ServiceDescriptor<T> printServiceConfig) {
        GpServiceRest printService = null;

        if (printServiceConfig != null) {
            printService = getEsriPrintConfig(printServiceConfig);
        }
        return printService;
    }

    /**
     * Yields 0 for a null descriptor. Otherwise the descriptor is cast to TimeoutSource and passed
     * to TimeoutResolver.clampGeoprocessingTimeout, whose result is returned unchanged.
     */
    public static <T extends ServiceMarker> int getServiceTypeCode(ServiceDescriptor<T> printServiceConfig) {
        int serverTypeCode = 0;

        if (printServiceConfig != null) {
            serverTypeCode = TimeoutResolver.clampGeoprocessingTimeout((TimeoutSource) printServiceConfig);
        }

        return serverTypeCode;
    }


    /**
     * Shared loader for the print, epaper and extract sources. A null descriptor gives null, and a
     * loaded service that is not a PrintExporter throws with a message built by
     * describeInvalidType.
     */
    private PrintExporter<T> getOutputToolFor(final ServiceDescriptor<T> serviceConfig) {
        PrintExporter<T> outputTool = null;

        if (serviceConfig != null) {
            final GisService<T> outputService = GeoServerFacade.INSTANCE.loadRaw(serviceConfig);

            if (outputService instanceof PrintExporter) {
                outputTool = (PrintExporter<T>) outputService;
            } else {
                throw ThrowableUtil.create(describeInvalidType(outputService, PrintExporter.class, serviceConfig) + ", no output (print, epaper, extract, ...) will be available");
            }
        }

        return outputTool;
    }

    /**
     * The type check runs on the descriptor before loading. A GpServiceDefinition is loaded and
     * cast to GpServiceRest, and any other descriptor throws without being loaded.
     */
    private GpServiceRest getEsriPrintConfig(final ServiceDescriptor<T> serviceConfig) {
        GpServiceRest gpServiceRest = null;

        if (serviceConfig != null) {
            if (serviceConfig instanceof GpServiceDefinition) {
                final GpServiceDefinition gpServiceDefinition = (GpServiceDefinition) serviceConfig;

                gpServiceRest = (GpServiceRest) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor<?>) gpServiceDefinition);
            } else {
                throw ThrowableUtil.wrap("serviceConfig (" + serviceConfig + ") is not the expected type (expected: "
                        + GpServiceDefinition.class.getSimpleName() + ", found: "
                        + serviceConfig.getClass().getSimpleName() + "), no esriprint output will be available", (Throwable) null);
            }
        }

        return gpServiceRest;
    }

    /**
     * Builds the shared error text naming the descriptor, the expected interface and the class
     * that loadRaw actually returned, e.g. expected PrintExporter, found the loaded class's simple
     * name.
     */
    private String describeInvalidType(final GisService<T> outputService, final Class<?> type, final ServiceDescriptor<T> serviceConfig) {
        return "serviceConfig (" + serviceConfig + ") is pointing to an invalid service type (expected: " + type.getSimpleName() + ", found: " + outputService.getClass().getSimpleName() + ")";
    }


    @Override
    public String toString() {
        // The multi-line output shows only the map context, the class's single field.
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        toStringBuilder.append("mapContext", getMapContext());

        return toStringBuilder.toString();
    }
}
