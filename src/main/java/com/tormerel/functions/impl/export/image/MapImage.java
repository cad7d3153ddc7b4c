package com.tormerel.functions.impl.export.image;

import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.impl.CopyrightText;
import com.tormerel.functions.impl.NorthArrow;
import com.tormerel.functions.impl.print.decor.NorthArrowCopyright;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;

import java.util.Set;

public final class MapImage implements ImageProvider {

	private final CopyrightText context;
	private final NorthArrow service;
	private final Set<Service_Copyright_Config> copyrightConfigs;
	private final IResolution resolution;
	private final IAngle angle;
	private final boolean transparent;
	private final boolean fitToExtent;

	public MapImage(NorthArrow service, CopyrightText context,
			Set<Service_Copyright_Config> copyrightConfigs, IResolution resolution, IAngle angle,
			boolean transparent, boolean fitToExtent) {
		this.context = context;
		this.service = service;
		this.copyrightConfigs = copyrightConfigs;
		this.resolution = resolution;
		this.angle = angle;
		this.transparent = transparent;
		this.fitToExtent = fitToExtent;
	}

	/**
	 * Each call draws the block again. Nothing is cached, so repeated getImage calls repeat the
	 * rendering.
	 */
	public ImageResource render() {
		return NorthArrowCopyright.createNorthArrowCopyright(context, service, copyrightConfigs, resolution, angle,
				transparent, fitToExtent);
	}

	@Override
	public LayerDescriptor getImage() {
		return render();
	}
}
