package com.tormerel.functions.controller.geo.neighbour.task.input;

public class NeighbourTaskParameters {
}
