package com.tormerel.functions.controller.geo.neighbour.task.result;

public class NeighbourTaskResult {
}
