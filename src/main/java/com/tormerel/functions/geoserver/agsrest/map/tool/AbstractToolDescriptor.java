package com.tormerel.functions.geoserver.agsrest.map.tool;

import com.tormerel.functions.geoserver.export.PrintDocument;
import com.tormerel.functions.geoserver.export.PrintElement;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.util.version.VersionNumberMisc;

/**
 * Describes a set of tools for one output layout, named by its service and carrying a version.
 */
public abstract class AbstractToolDescriptor<F extends PrintElement, T extends AbstractMapTool<F>> implements PrintDocument<F, T> {
	
	private long lastModified;
	private final VersionNumberMisc version;
	private final String name;
	
	protected AbstractToolDescriptor(final String name, final VersionNumberMisc version) {
		super();
		this.name = name;
		this.version = version;
	}

	@Override
	public VersionNumberMisc getVersion() {
		return version;
	}
	
	public final long getLastModified() {
		return lastModified;
	}

	@Override
	public final String toString() {
		return getLayout().getText()+" tool (" + this.name + ")";
	}
	

	/**
	 * The output format of the tools; a subclass gives it either here or in {@link #getLayout()},
	 * each answers with the other.
	 */
	public OutputFormat getOutputFormat() {
		return getLayout();
	}

	@Override
	public OutputFormat getLayout() {
		return getOutputFormat();
	}

	/**
	 * The tools (profiles) of the descriptor; a subclass gives them either here or in
	 * {@link #getSections()}, each answers with the other.
	 */
	public PrintSectionList<? extends T> getProfiles() {
		return getSections();
	}

	@Override
	public PrintSectionList<? extends T> getSections() {
		return getProfiles();
	}
}
