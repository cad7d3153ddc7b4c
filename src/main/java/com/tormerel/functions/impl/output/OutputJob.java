package com.tormerel.functions.impl.output;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.export.PrintElement;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Implementation of the output job as specified by the input parameters.
 * <p>
 * An output job holds the request, the output template, the contents, the file
 * format, the resolution and the length unit of one output.
 *
 * @param <Q> the type for the incoming request details.
 * @param <F> the type of print frame associated to the used output template.
 * @param <T> the specific type of the output.
 * @param <O> the enumeration type of the output file format.
 */
public abstract class OutputJob<Q extends Request, F extends PrintElement, T extends OutputTemplate<F, ?>, O extends Enum<O>>
		implements OutputSpec {

	private final Q request;
	private final T template;
	private final Set<OutputContents> contents;
	private final O fileFormat;
	private final IResolution resolution;
	private final ILengthUnit lengthUnit;

	public OutputJob(Q request, T template, Set<OutputContents> contents, IResolution resolution,
					 ILengthUnit lengthUnit) {
		this.request = request;
		this.template = template;
		this.contents = contents;
		// The format is derived in the constructor, before resolution and lengthUnit are assigned;
		// subclasses must not read those fields in determineFileFormat.
		this.fileFormat = determineFileFormat(request, template);
		this.resolution = resolution;
		this.lengthUnit = lengthUnit;
	}

	/**
	 * Obtains the actual content request.
	 *
	 * @return the content request.
	 */
	public Q getRequest() {
		return request;
	}

	/**
	 * Obtains the configuration of the output template.
	 *
	 * @return the configured output template.
	 */
	public T getTemplate() {
		return this.template;
	}

	/**
	 * Determines the file format (job specific) with respect to the inspected
	 * request parameters and the actual print template.
	 *
	 * @param request  the content request received in the job.
	 * @param template the print template to use for the output generation.
	 * @return the file format to generate for the print request.
	 */
	protected O determineFileFormat(Q request, T template) {
		return resolveFileType(request, template);
	}

	/**
	 * Same as {@link #determineFileFormat(Request, OutputTemplate)}; each job implements one of
	 * the two.
	 */
	protected O resolveFileType(Q request, T template) {
		return determineFileFormat(request, template);
	}

	/**
	 * Finds the primary content with respect to the desired target within the print
	 * frame.
	 *
	 * @param primaryTarget the print frame target for which to select the content.
	 * @return the content that answers the requested print target, or
	 *         <code>null</code> if not found.
	 */
	protected OutputContents findContent(PrintFrameType primaryTarget) {
		for (OutputContents info : contents) {
			if (info.getOutputTarget() == primaryTarget) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Answers <code>true</code> if the output contains dynamic data for the given
	 * service type.
	 *
	 * @param serviceClass the service class.
	 * @return <code>true</code> if dynamic content is included.
	 */
	public boolean hasContent(Class<? extends ServiceMarker> serviceClass) {
		for (OutputContents info : contents) {
			if (info.isServiceClassIncluded(serviceClass)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects all configured copyright templates for all sources / descriptors
	 * included in this output job.
	 *
	 * @return the collection of all included copyright templates.
	 */
	public Set<Service_Copyright_Config> collectCopyrights() {
		Set<Service_Copyright_Config> copyrights = new LinkedHashSet<>();
		for (OutputContents info : contents) {
			copyrights.addAll(info.getCopyrights());
		}
		return copyrights;
	}

	@Override
	public Set<OutputContents> getContents() {
		return contents;
	}

	/**
	 * Obtains the file output format to generate.
	 *
	 * @return the output format.
	 */
	public O getFileFormat() {
		return fileFormat;
	}

	@Override
	public IResolution getResolution() {
		return resolution;
	}

	@Override
	public ILengthUnit getLengthUnit() {
		return lengthUnit;
	}

	@Override
	public String toString() {
		// The output includes the superclass toString, so it carries the object identity as well.
		ToStringBuilder tso = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tso.appendSuper(super.toString());
		tso.append("request", request);
		tso.append("outputTemplate", template);
		tso.append("outputContents", contents);
		tso.append("fileFormat", fileFormat);
		tso.append("resolution", resolution);
		tso.append("lengthUnit", lengthUnit);
		return tso.toString();
	}
}
