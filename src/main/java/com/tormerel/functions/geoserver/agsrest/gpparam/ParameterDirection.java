package com.tormerel.functions.geoserver.agsrest.gpparam;

/** GP parameter direction. */
public enum ParameterDirection {

   /** Input direction. */
   INPUT,

   /** Output direction. */
   OUTPUT;

}
