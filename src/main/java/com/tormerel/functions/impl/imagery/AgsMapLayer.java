/*
 * Single-image layer on a map service: its base resolution is the resolution the current request
 * carries, its image name is the runtime simple class name, and its text form is the superclass
 * text in multi-line style.
 */
package com.tormerel.functions.impl.imagery;

import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.image.request.MapImageRequest;
import com.tormerel.unit.IResolution;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AgsMapLayer extends SingleImageProvider {

    public AgsMapLayer(AbstractMapService service) {
        super(service);
    }

    @Override
    protected IResolution getBaseResolution() {
        return this.getRequest().getResolution();
    }

    @Override
    public String getImageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public String toString() {
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.appendSuper(super.toString());
        return tsb.toString();
    }
}
