/*
 * Holds a step whose constructor ignores the statistics handler and whose execute does nothing.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer.task;

import com.tormerel.functions.geoserver.agsrest.map.statistics.StatisticsHandler;

public class ExecutionStep {

  public ExecutionStep(final StatisticsHandler handler) {
    super();
  }

  public void execute() {

  }

}
