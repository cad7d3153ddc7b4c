package com.tormerel.functions.geoserver;

interface ServiceLayerSet extends ServiceLayerList {
}
