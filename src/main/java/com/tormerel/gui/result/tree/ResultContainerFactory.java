/*
 * Picks the multi-service container for more than one service, and the single-service one for one,
 * zero or a negative count.
 */
package com.tormerel.gui.result.tree;

public class ResultContainerFactory {

  private ResultContainerFactory() {
    /* do nothing */
  }

  public static ResultContainer createContainer(int serviceNumber) {
    return serviceNumber > 1 ? new MultiServiceContainer() : new SingleServiceContainer();
  }
  
  
}
