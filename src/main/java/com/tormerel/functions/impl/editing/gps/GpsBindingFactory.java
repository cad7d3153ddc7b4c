/*
 * Turns a project's GPS attribute list configuration into a GpsBindingList for one edit layer.
 * buildBindings walks through each configured attribute, and createBinding checks that the mapped
 * input field exists as a column on the layer's resource before pairing it with its
 * GpsAttributeType. The pole settings are optional as a group, but once present they require a
 * pole height. A missing column, a missing pole height or an empty result all leave buildBindings
 * as one wrapped exception that names the layer.
 */
package com.tormerel.functions.impl.editing.gps;

import com.tormerel.core.config.project.GPS_ATTRIBUTELIST_Config;
import com.tormerel.core.config.project.GPS_ATTRIBUTELIST_POLE_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.ArrayList;
import java.util.List;

public class GpsBindingFactory
{
  private final GPS_ATTRIBUTELIST_Config attributeList;
  private final EditableLayer<?> layer;

  public GpsBindingFactory(GPS_ATTRIBUTELIST_Config attributeList, EditableLayer<?> layer)
  {
    this.attributeList = attributeList;
    this.layer = layer;
  }

  /**
   * Bindings are added in enum order and attributes left unset are skipped. For example, LAT and
   * LON set plus a pole block with only a height gives [GPS_LAT, GPS_LON, GPS_POLE_HEIGHT]. An
   * attribute that is set but whose field is absent from the layer stops the whole build instead
   * of being skipped.
   */
  public GpsBindingList buildBindings()
  {
    try
    {
      List<GpsAttributeBinding> bindings = new ArrayList<>();
      if(this.attributeList.getGPS_ATTRIBUTE_LAT() != null)
      {
        bindings.add(createBinding(GpsAttributeType.GPS_LAT, this.layer, (INPUTFIELD_Config) this.attributeList.getGPS_ATTRIBUTE_LAT().getRef_Inputfield()));
      }
      if(this.attributeList.getGPS_ATTRIBUTE_LON() != null)
      {
        bindings.add(createBinding(GpsAttributeType.GPS_LON, this.layer, (INPUTFIELD_Config) this.attributeList.getGPS_ATTRIBUTE_LON().getRef_Inputfield()));
      }
      if(this.attributeList.getGPS_ATTRIBUTE_ACCURACY() != null)
      {
        bindings.add(createBinding(GpsAttributeType.GPS_ACCURACY, this.layer, (INPUTFIELD_Config) this.attributeList.getGPS_ATTRIBUTE_ACCURACY().getRef_Inputfield()));
      }
      if(this.attributeList.getGPS_ATTRIBUTE_ALTITUDE() != null)
      {
        bindings.add(createBinding(GpsAttributeType.GPS_ALTITUDE, this.layer, (INPUTFIELD_Config) this.attributeList.getGPS_ATTRIBUTE_ALTITUDE().getRef_Inputfield()));
      }
      if(this.attributeList.getGPS_ATTRIBUTE_ALTITUDE_ACCURACY() != null)
      {
        bindings.add(createBinding(GpsAttributeType.GPS_ALTITUDE_ACCURACY, this.layer, (INPUTFIELD_Config) this.attributeList.getGPS_ATTRIBUTE_ALTITUDE_ACCURACY().getRef_Inputfield()));
      }
      if(this.attributeList.getGPS_ATTRIBUTE_TIMESTAMP() != null)
      {
        bindings.add(createBinding(GpsAttributeType.GPS_TIMESTAMP, this.layer, (INPUTFIELD_Config) this.attributeList.getGPS_ATTRIBUTE_TIMESTAMP().getRef_Inputfield()));
      }

      GPS_ATTRIBUTELIST_POLE_Config poleConfig = this.attributeList.getGPS_ATTRIBUTELIST_POLE();
      if(poleConfig != null)
      {
        // The pole block depends on its height: pole altitude and its accuracy are optional, but a
        // pole block without a height is rejected.
        if(poleConfig.getGPS_ATTRIBUTE_POLE_HEIGHT() == null)
        {
          throw ThrowableUtil.wrap(String.format("GPS attribute binding for pole measurement has no pole height field configured"), (Throwable) null);
        }

        bindings.add(createBinding(GpsAttributeType.GPS_POLE_HEIGHT, this.layer, (INPUTFIELD_Config) poleConfig.getGPS_ATTRIBUTE_POLE_HEIGHT().getRef_Inputfield()));
        if(poleConfig.getGPS_ATTRIBUTE_ALTITUDE() != null)
        {
          bindings.add(createBinding(GpsAttributeType.GPS_POLE_ALTITUDE, this.layer, (INPUTFIELD_Config) poleConfig.getGPS_ATTRIBUTE_ALTITUDE().getRef_Inputfield()));
        }
        if(poleConfig.getGPS_ATTRIBUTE_ALTITUDE_ACCURACY() != null)
        {
          bindings.add(createBinding(GpsAttributeType.GPS_POLE_ALTITUDE_ACCURACY, this.layer, (INPUTFIELD_Config) poleConfig.getGPS_ATTRIBUTE_ALTITUDE_ACCURACY().getRef_Inputfield()));
        }
      }

      // An unresolvable field already throws in createBinding, so this is reached when no
      // attribute is configured at all.
      if(bindings.isEmpty())
      {
        throw ThrowableUtil.wrap("GPS attribute binding had no configured fields or none of the configured were resolvable", (Throwable) null);
      }

      return new GpsBindingList(bindings);
    }
    catch(Exception e)
    {
      // This also catches the exceptions thrown above, so callers see them nested under this
      // message with the layer's string form appended.
      throw ThrowableUtil.wrap("failed to set up GPS attribute binding (edit layer: " + this.layer +")", e);
    }
  }

  private static GpsAttributeBinding createBinding(final GpsAttributeType type, final EditableLayer<?> layer, final INPUTFIELD_Config inputfieldConfig)
  {
    String inputfield = inputfieldConfig.getInputfield();
    // The configured input field name is looked up on the layer's resource, and any non-null
    // column counts as a match.
    if(layer.getResource().findColumn(inputfield) != null)
    {
      return new GpsAttributeBinding(type, inputfield);
    }
    else
    {
      throw ThrowableUtil.wrap(String.format("failed to set up gps attribute (%s) because the mapped field (%s) was not found on the edit layer (%s)", type, inputfield, layer), (Throwable) null);
    }
  }
}
