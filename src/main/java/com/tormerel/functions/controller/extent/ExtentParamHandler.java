/*
 * Reads a map extent from a parameter list when its last parameter is named rotation
 * (case-insensitive). It takes rotation, ymax, ymin, xmax and xmin through the inherited
 * consumeParameter and packs them into an Extent; otherwise it returns an empty Optional.
 */
package com.tormerel.functions.controller.extent;

import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.query.parse.BaseGetResultsBuilder;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class ExtentParamHandler extends BaseGetResultsBuilder {
  @Override
  public Optional<Extent> findExtent(ParameterList name) {
    // A list of one parameter never yields an extent, even if that parameter is rotation, because
    // the size must exceed 1.
    final Optional<NvParameter> last = name.size() > 1 ? Optional.of(name.get(name.size() - 1)) : Optional.empty();
    if (last.isPresent() && StringUtils.equalsIgnoreCase(last.get().getName(), "rotation")) {
      // The values are consumed in the reverse of the xmin, xmax, ymin, ymax, rotation order.
      final Double rotation = consumeParameter(name, "rotation", Double.class);
      final Double ymax = consumeParameter(name, "ymax", Double.class);
      final Double ymin = consumeParameter(name, "ymin", Double.class);
      final Double xmax = consumeParameter(name, "xmax", Double.class);
      final Double xmin = consumeParameter(name, "xmin", Double.class);

      final Extent extent = new Extent();
      extent.setXmin(xmin);
      extent.setYmin(ymin);
      extent.setXmax(xmax);
      extent.setYmax(ymax);
      extent.setRotation(rotation);
      return Optional.of(extent);
    }
    return Optional.empty();
  }
}
