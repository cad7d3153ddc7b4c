package com.tormerel.functions.geoserver.print;

import com.tormerel.functions.impl.print.plot.field.PrintField;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;
import java.util.List;

/**
 * PrintProfile.
 */
public interface PrintProfile {

    PrintField findField(String string);
    List<PrintField> getAllFields();
    boolean isTransparent();
    String getLabel();
    ICoordinate<Integer> getCorner(IResolution iResolution);
    String getName();
}
