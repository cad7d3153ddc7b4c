package com.tormerel.functions.impl.marker;

import com.tormerel.functions.impl.markup.style.MarkupApplier;
import com.tormerel.functions.impl.markup.style.SymbolProvider;
import com.tormerel.geom.pointcoll.IPointColl;

/**
 * A marker pairs a location with the style that draws it; S is the style model returned by
 * getStyleModel.
 */
public interface Marker<S extends SymbolProvider<?>> {

   IPointColl getLocation();

   MarkupApplier getMarkerStyle();
   
   /**
    * Returns a new marker with the same style; the receiver is never changed.
    */
   Marker withLocation(IPointColl location);
   
   S getStyleModel();

   /**
    * The geometry the label of the marker is placed at; same as {@link #getLocation()}.
    */
   default IPointColl getLabel() {
      return getLocation();
   }

   /**
    * Same as {@link #getLocation()}.
    */
   default IPointColl getPoint() {
      return getLocation();
   }
}
