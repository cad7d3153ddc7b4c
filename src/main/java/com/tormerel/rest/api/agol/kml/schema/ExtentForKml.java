package com.tormerel.rest.api.agol.kml.schema;

import java.io.Serializable;

public class ExtentForKml implements Serializable {
    private static final long serialVersionUID = 6839988193421687965L;
    public double xmin;
    public double ymin;
    public double xmax;
    public double ymax;
}
