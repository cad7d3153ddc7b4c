/*
 * Geocodes the address of a route-stop request with the geolocator of the current project and
 * returns the first match as a ROUTE_STOP element holding its label point and address text.
 */
package com.tormerel.functions.controller.routing;

import com.tormerel.comm.beans.wocomm_cs.GET_ROUTE_STOP_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.ROUTE_STOP_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.query.GeolocatorRegistry;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.geolocator2.GeocodeFeature;
import com.tormerel.functions.geoserver.geolocator2.Geolocator;
import com.tormerel.functions.geoserver.geolocator2.GeolocatorField;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.List;

/**
 * Handler class for the route stops
 */
public class RouteStopHandler extends AbstractRequestHandler {

   /**
    * A ROUTE_STOP element is always set on the result; with no match, its centroid and object name
    * stay unset.
    */
   public void fillRouteStop(GET_ROUTE_STOP_Client get_route_stop,RES_Client result) {

      // The geolocator is looked up by the project's title; a missing title and an unregistered
      // geolocator both give null.
      Geolocator geolocator = GroupProjectSession.requireGroupProject().getTitle()
            .map(GeolocatorRegistry::findGeolocator).orElseGet(() -> null);

      if( geolocator == null )
         throw ThrowableUtil.wrap("Geolocator not found. Route stops cannot be evaluated. Aborting...", (Throwable) null);

      ROUTE_STOP_Client rs = new ROUTE_STOP_Client();

      List<GeocodeFeature> addresses = geolocator.search(get_route_stop.getAddress(),1,null,null);
      if( !addresses.isEmpty() ) {
         // Only the first feature returned is used.
         GeocodeFeature geocodeFeature = addresses.iterator().next();
         String centroidString = null;
         Object centroid = geocodeFeature.evaluate(FakeFieldConstants.LABEL_POINT_FIELD);
         // The centroid string is x and y separated by one space, so a point at 3.5, 7.25 gives
         // '3.5 7.25'; a void label point leaves it null.
         if( !Objects.isVoid(centroid) ) {
            ICoordinate c = (ICoordinate)centroid;
            centroidString = c.getX() + " " + c.getY();
         }
         // String.valueOf turns a null address into the text 'null'.
         String objectname = String.valueOf(geocodeFeature.evaluate(GeolocatorField.address));
         rs.setSyn_Centroid(centroidString);
         rs.setSyn_Objectname(objectname);
      }
      result.setROUTE_STOP(rs);
   }

   @Override
   public void process(Request r, RES_Client o) {
      fillRouteStop((GET_ROUTE_STOP_Client)r,o);
   }

}
