package com.tormerel.core.util.version;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

public interface IVersioned {

	String getVersion();

	RestOperation2 isInclusive();
}
