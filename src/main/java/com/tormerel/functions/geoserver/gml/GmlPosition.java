/*
 * Reads one GML position element into an x/y coordinate, applying the axis swap, and carries an
 * SRS name that the parser fills in afterwards.
 */
package com.tormerel.functions.geoserver.gml;

import com.tormerel.geom.coordinate.ICoordinate;

import org.w3c.dom.Element;

class GmlPosition {

  private String srsName;
  private ICoordinate<Double> coordinate;

  GmlPosition(Element posElement, String parentSrsDimension, boolean axesOrderSwap) {
    // The dimension is resolved but not used; only x and y are read
    String srsDimension = GmlGeometryParser.getAttributeOrNull(posElement, "srsDimension");
    if (srsDimension == null) {
      srsDimension = parentSrsDimension;
    }

    // Only the first two values are read; a third value for height is ignored.
    String[] coords = GmlGeometryParser.splitText(posElement);
    if (axesOrderSwap) {
      String tmp = coords[1];
      coords[1] = coords[0];
      coords[0] = tmp;
    }
    // Either value being blank leaves the coordinate null, which callers treat as no position.
    coordinate = GmlGeometryParser.toCoordinate(coords[0], coords[1]);
  }

  void setSrsName(String srsName) {
    this.srsName = srsName;
  }

  String getSrsName() {
    return srsName;
  }

  ICoordinate<Double> getCoordinate() {
    return coordinate;
  }
}
