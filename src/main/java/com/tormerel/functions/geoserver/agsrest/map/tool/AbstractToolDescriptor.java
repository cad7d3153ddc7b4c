package com.tormerel.functions.geoserver.agsrest.map.tool;

import com.tormerel.functions.geoserver.export.PrintDocument;
import com.tormerel.functions.geoserver.export.PrintElement;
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
	
}
