/*
 * Turns a rendered map into a downloadable, decorated file when the owning handler is also a
 * StepFactory. It fetches the image from the URL held as the output result's name and wraps the
 * bytes in an Attachment. The factory's steps then run over it in list order, and the result is
 * stored in the output folder for one hour. A link to the stored bytes is returned. A null result
 * tells decorateResult in the handler to fall back to the undecorated output result.
 */
package com.tormerel.functions.controller.print;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.file.FileName;
import com.tormerel.core.util.file.FileNameUtil;
import com.tormerel.core.util.net.request.SimpleUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.resource.file.BytesResource;
import com.tormerel.functions.geoserver.agsrest.map.tool.Attachment;
import com.tormerel.functions.geoserver.agsrest.map.tool.ResourceLink;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.export.NamedSource;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.export.steps.OutputStep;
import com.tormerel.functions.impl.export.steps.StepFactory;
import com.tormerel.unit.IResolution;

import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Builds the map image for the request if necessary and presents the image in a quasi download location.
 *
 * @param <Q> the type of incoming request
 * @param <T> the type of output template
 * @param <D> the type of output job
 * @param <O> the type of output format
 */
class PrintMapResponder<Q extends Request, T extends OutputTemplate<?, ?>, D extends OutputJob<?, ?, T, O>, O extends Enum<O>>
        extends Holder<AbstractPrintHandler<Q, T, D>> {
    protected PrintMapResponder(AbstractPrintHandler<Q, T, D> owner) {
        super(owner);
    }

    /**
     * Handlers that are not StepFactory instances get null, so no image is fetched.
     */
    ResourceLink buildMapResponse(Q request, IResolution dpi, D printJob, NamedSource<?> outputResult) {
        if (getOwner() instanceof StepFactory) {
            return buildMapImage(request, dpi, printJob, outputResult);
        } else
            return null;
    }

    private ResourceLink buildMapImage(Q request, IResolution dpi, D job, NamedSource<?> outputResult) {
        // The instanceof test in buildMapResponse guarantees the owner is a StepFactory. Its type
        // arguments are not checked at runtime by this cast.
        List<OutputStep> steps = ((StepFactory<Q, T, D>) getOwner()).createSteps(request, job);
        // A null or empty step list returns null before any network request, so an image is only
        // downloaded when at least one step will change it.
        if (CollectionUtils.isNotEmpty(steps)) {
            ImageResponse mapImage = getImageResponse(outputResult);
            AbstractPrintHandler<Q, T, D> handler = getOwner();
            // The attachment takes the handler's file name for the request and, as its type, the
            // extension of the lower-cased output URL. For example, a name ending in MAP.PNG is
            // lowered to map.png before the extension is read.
            Attachment map = new Attachment(mapImage.getImageBytes(), handler.getFileName(request),
                    normalizeName(outputResult.getName()));
            // Each step receives the same attachment and dpi in turn, so later steps see the
            // changes made by earlier ones.
            applyDecorators(dpi, steps, map);
            BytesResource resource = createCachedResource(map, resolveFileName(map));
            return new ResourceLink(OutputResourceUrl.getUrl(resource));
        } else {
            return null;
        }
    }

    private static ImageResponse getImageResponse(NamedSource<?> outputResult) {
        // The IMG response type is requested, which is what the cast to ImageResponse depends on.
        return (ImageResponse) new SimpleUrlRequest(outputResult.getName(), AUrlResponse.RESPONSE_TYPE.IMG).execute();
    }

    private static void applyDecorators(IResolution dpi, List<OutputStep> steps, Attachment map) {
        for (OutputStep flow : steps)
            flow.apply(map, dpi);
    }

    private static String normalizeName(String name) {
        String fileName = name.toLowerCase(Locale.ENGLISH);
        return new FileName(fileName).getExtension();
    }

    private static String resolveFileName(Attachment image) {
        // A blank or null attachment name falls back to a generated name based only on the
        // attachment's type.
        String fileName = StringUtils.isNoneBlank(image.getName()) ? image.getName()
                : FileNameUtil.generateFileName(null, null, image.getType());
        return fileName;
    }

    private static BytesResource createCachedResource(Attachment image, String fileName) {
        // The stored bytes expire after one hour, so the returned link is only valid for that
        // period.
        return OutputManager.createBytes(image.getContent(), OutputFolder.OUTPUT, fileName, ExpiryPeriod.ONE_HOUR);
    }
}
