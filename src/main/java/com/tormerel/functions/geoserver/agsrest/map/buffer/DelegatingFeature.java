/*
 * Wraps a RestFeatureDescription that is built from a geometry and a geometry mode, and forwards
 * every FeatureDescription call to it, so this object always reports exactly what that description
 * holds. Geometry changes and toggles made through the wrapper act on the wrapped description.
 */
package com.tormerel.functions.geoserver.agsrest.map.buffer;

import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DelegatingFeature implements FeatureDescription {

  /**
   * The only state; it is set once in the constructor and never replaced.
   */
  private final FeatureDescription delegate;

  public DelegatingFeature( final IPointColl geometry, final GeometryMode query ) {
    // Each wrapper builds its own description, so no two wrappers share state; only the geometry
    // and mode are supplied.
    this.delegate = new RestFeatureDescription( geometry, null, null, query );
  }

  @Override
  public String getId() {
    return this.delegate.getId();
  }

  @Override
  public String getDescription() {
    return this.delegate.getDescription();
  }

  @Override
  public LocationMarker getLayerOptions( final ResolvableSymbol<?, ?> resolvedsymbol ) {
    return this.delegate.getLayerOptions( resolvedsymbol );
  }

  @Override
  public IPointColl getGeometry() {
    return this.delegate.getGeometry();
  }

  @Override
  public void setGeometry( final IPointColl geom,
                           final GeometryMode geometryMode ) {
    // The new geometry and mode go to the delegate, so later getGeometry, getBounds and
    // getCentroid calls answer from the delegate's updated state.
    this.delegate.setGeometry( geom, geometryMode );
  }

  @Override
  public EnvelopeSyn getBounds() {
    return this.delegate.getBounds();
  }

  @Override
  public ICoordinate<Double> getCentroid() {
    return this.delegate.getCentroid();
  }

  @Override
  public void toggle() {
    this.delegate.toggle();
  }

  @Override
  public boolean isInvalidated() {
    return this.delegate.isInvalidated();
  }

  @Override
  public GeometryMode getQuery() {
    return this.delegate.getQuery();
  }

  @Override
  public String toString() {
    final ToStringBuilder result = new ToStringBuilder( this, ToStringStyle.SHORT_PREFIX_STYLE );
    // The value is the delegate's description.
    result.append( "featureId", this.delegate.getDescription() );

    return result.toString();
  }

}
