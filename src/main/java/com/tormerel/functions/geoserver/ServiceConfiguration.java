/*
 * Holds a service's transparency setting on top of its refresh state, starting as UNSET. Changing
 * the setting through setRenderer also toggles the refresh state, and both copy methods return a
 * new instance built by the copy constructor.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.util.IObjectCopy;

public class ServiceConfiguration extends RefreshState implements LegendHolder {
   private Transparency type;

   protected ServiceConfiguration(ServiceConfiguration other) {
      super(other);
      this.type = other.type;
   }

   public ServiceConfiguration() {
      this.type = Transparency.UNSET;
   }

   public ServiceConfiguration copyConfiguration() {
      return new ServiceConfiguration(this);
   }

   @Override
   public void setRenderer(Transparency renderer) {
      this.type = renderer;
      // Toggles on every call, even when the new value equals the old one.
      this.toggle();
   }

   @Override
   public Transparency getRendererState() {
      return this.type;
   }

   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
   }

   @Override
   public RefreshState copyState() {
      return this.copyConfiguration();
   }

   @Override
   public IObjectCopy copy() {
      return this.copyConfiguration();
   }
}
