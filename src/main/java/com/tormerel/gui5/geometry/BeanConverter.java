/*
 * Copies geometry values into client beans: a centroid's x and y, and an envelope's min and max
 * corners as its lower and upper bounds.
 */
package com.tormerel.gui5.geometry;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Centroid;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Extent;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;

public class BeanConverter {

  private BeanConverter() {
    // prevent instances
  }

  public static Type_Gui5_Centroid toCentroid(ICoordinate<Double> centroid) {
    Type_Gui5_Centroid bean = new Type_Gui5_Centroid();
    bean.setX(centroid.getX());
    bean.setY(centroid.getY());
    return bean;
  }

  public static Type_Gui5_Extent toExtent(EnvelopeSyn env) {
    Type_Gui5_Extent bean = new Type_Gui5_Extent();
    bean.setXmin(env.getMin().getX());
    bean.setYmin(env.getMin().getY());
    bean.setXmax(env.getMax().getX());
    bean.setYmax(env.getMax().getY());
    return bean;
  }
}
