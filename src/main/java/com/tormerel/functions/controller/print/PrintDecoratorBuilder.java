/*
 * Assembles the ordered list of output steps to run on a print job's result. Every value it needs
 * is captured at construction, with the template taken from the job. createDecorators adds the
 * steps in a fixed order: a temporary PDF step in client mode for PDF, a conversion step for
 * web-optimized PDF, and the job's own selected step when the job is a TargetSelector. After those
 * come watermark and archive steps, each controlled by project settings, and last a file-name step
 * built from a PrintTemplate's map field.
 */
package com.tormerel.functions.controller.print;

import com.tormerel.comm.beans.wocomm_cs.DYNFIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.export.PrintElement;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.output.TargetSelector;
import com.tormerel.functions.impl.print.field.type.CaptionValuePrintField;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.functions.impl.export.steps.ArchiveStep;
import com.tormerel.functions.impl.export.steps.ConvertToPdfStep;
import com.tormerel.functions.impl.export.steps.FileNameStep;
import com.tormerel.functions.impl.export.steps.OutputStep;
import com.tormerel.functions.impl.export.steps.TempPdfStep;
import com.tormerel.functions.impl.export.steps.WatermarkStep;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Creates print processors for the specific print request.
 *
 * @param <F> the type of output field
 * @param <T> the type of output template
 * @param <O> the type of output format
 * @param <D> the type of output job
 */
public class PrintDecoratorBuilder<F extends PrintElement, T extends OutputTemplate<F, ?>, O extends Enum<O>, D extends OutputJob<? extends Request, F, T, O>> {
    private final Request request;
    private final D job;
    private final String searchText;
    private final T template;
    private final DYNFIELDS_Client dynFields;

    public PrintDecoratorBuilder(Request request, D job, String searchText, DYNFIELDS_Client dynFields) {
        this.request = request;
        this.job = job;
        this.searchText = searchText;
        this.template = job.getTemplate();
        this.dynFields = dynFields;
    }

    /**
     * The order of the add calls is the order of the returned list. The two format checks come
     * first, and the file-name step, when present, is always last.
     */
    public List<OutputStep> createDecorators() {
        List<OutputStep> processors = new ArrayList<>();
        O outputFormat = job.getFileFormat();
        if (AbstractPrintHandler.isClientMode() && isPdf(outputFormat))
            processors.add(new TempPdfStep());
        if (isWebOptimizedPdf(outputFormat))
            processors.add(new ConvertToPdfStep());
        addOptionalDecorators(processors);
        // The project is looked up once and shared by the three project-dependent checks that
        // follow.
        Project project = GroupProjectSession.requireGroupProject().markStarted();
        addPdfDecorator(project, outputFormat, processors);
        addTextDecorator(project, processors);
        addMapDecorator(project, processors);
        return processors;
    }

    private void addOptionalDecorators(List<OutputStep> processors) {
        // Only jobs that implement TargetSelector contribute here. Their selected step is added
        // only if it exists and the selector accepts it, and otherwise nothing is added.
        if (job instanceof TargetSelector) {
            TargetSelector selector = (TargetSelector) job;
            selector.findSelected().filter(selector::accepts).ifPresent(processors::add);
        }
    }

    private void addPdfDecorator(Project project, O outputFormat, List<OutputStep> processors) {
        // A watermark requires both the project switch and a PDF or web-optimized PDF format.
        // Other formats never get one, even with watermarking enabled.
        boolean applyToHighRes = project.getOutputTools().isWatermarkEnabled() && (isPdf(outputFormat) || isWebOptimizedPdf(outputFormat));
        if (applyToHighRes)
            processors.add(new WatermarkStep());
    }

    private void addTextDecorator(Project project, List<OutputStep> processors) {
        // Archiving happens when the project enables it or when the search text has non-whitespace
        // content. A null, empty or all-blank search text alone adds no archive step.
        boolean archiveData = project.getOutputTools().isArchiveEnabled() || StringUtils.isNotBlank(searchText);
        if (archiveData)
            processors.add(new ArchiveStep());
    }

    private void addMapDecorator(Project project, List<OutputStep> processors) {
        // No file-name step is added when findMapSource is empty, meaning the template is not a
        // PrintTemplate or its map field is null.
        findMapSource(template).map(mapSource -> createTemplateDecorator(request, dynFields, project, mapSource))
                .ifPresent(processors::add);
    }

    /**
     * @param template the output template
     * @return the field being used as the map field of the output
     */
    protected Optional<CaptionValuePrintField> findMapSource(T template) {
        // Optional.map turns a null map field into an empty Optional, so callers never receive a
        // present null.
        return Optional.of(template).filter(PrintTemplate.class::isInstance).map(PrintTemplate.class::cast)
                .map(PrintTemplate::getMapField);
    }

    private boolean isPdf(O outputFormat) {
        // Formats are matched by their enum text, not their identity, so this works for any enum
        // type O whose constant prints exactly this text.
        return "PDF".equals(outputFormat.toString());
    }

    private boolean isWebOptimizedPdf(O outputFormat) {
        return "PDF____WEB___OPTIMIZED__".equals(outputFormat.toString());
    }

    private static OutputStep createTemplateDecorator(Request request, DYNFIELDS_Client dynFields, Project project,
                                                      CaptionValuePrintField field) {
        // The step combines the map field, the request's dynamic fields, its subaction and the
        // project's dynamic file-name pattern.
        return new FileNameStep(field, dynFields, request.getSubaction(),
                project.getDynamicPattern().toPattern());
    }
}
