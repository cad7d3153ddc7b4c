/*
 * Takes a point, a terrain description and an optional logger through chained setters. find then
 * returns the first layer group whose bounds cover the point and that yields an elevation.
 */
package com.tormerel.functions.impl.results.builder;

import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;
import com.tormerel.functions.impl.results.ResultSource;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.Optional;

public class ResultBuilder implements ResultSource
{
  
  private IPointCollSinglepoint point;
  
  private TerrainDescription config;
  
  private TimedAction logger;
  
  
  public ResultBuilder withPoint(final IPointCollSinglepoint point)
  {
    this.point = point;
    return this;
  }
  
  
  public ResultBuilder withConfig(final TerrainDescription config)
  {
    this.config = config;
    return this;
  }
  
  
  public ResultBuilder withLogger(final TimedAction logger)
  {
    this.logger = logger;
    return this;
  }
  
  
  @Override
  public Optional<LayerResult> find()
  {
    if (this.isInvalid()) {
      return Optional.empty();
    }
    
    // findFirst ends the stream at the first group with data, so in a sequential stream later
    // groups are not assembled. Example: if the first covering group lacks elevation, the next
    // covering group is assembled.
    return this.config.streamLayers()
      .filter(layer -> layer.getBounds().covers(point))
      .map(layer -> new LayerResult(layer, logger))
      .map(layer -> layer.assemble(point))
      .filter(layer -> layer.hasData())
      .findFirst();
  }
  
  
  private boolean isInvalid()
  {
    return (config == null) || (config.getLayerCount() == 0) || (point == null);
  }
  
}
