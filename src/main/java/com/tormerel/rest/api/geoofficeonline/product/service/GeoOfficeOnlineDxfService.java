/*
 * Declares the six calls a REST layer makes for one product type: create an object, estimate its
 * cost, purchase it, fetch its document for download, save that document to disk and delete the
 * object. Each call takes the caller's ConnectionInfo, from which GeoOfficeOnlineServiceImpl
 * builds a new backend session for that call alone. The second argument carries either the
 * object's details or the id of an existing object.
 */
package com.tormerel.rest.api.geoofficeonline.product.service;

import com.tormerel.rest.api.IRestService;
import com.tormerel.rest.api.geoofficeonline.ConnectionInfo;
import com.tormerel.rest.api.geoofficeonline.product.resource.ObjectFileRequest;
import com.tormerel.rest.api.geoofficeonline.product.resource.ObjectIdRequest;
import com.tormerel.rest.api.geoofficeonline.product.resource.ProductInfo;
import com.tormerel.rest.api.geoofficeonline.product.resource.ProductRequest;
import com.tormerel.rest.api.geoofficeonline.product.service.operation.DownloadFile;
import com.tormerel.rest.api.geoofficeonline.product.service.dto.GeoOfficeOnlineCostsDto;
import com.tormerel.rest.api.geoofficeonline.product.service.dto.GeoOfficeOnlineObjectDto;
import com.tormerel.rest.api.geoofficeonline.product.service.dto.GeoOfficeOnlineObjectNameDto;

public interface GeoOfficeOnlineDxfService extends IRestService {
	/**
	 * GeoOfficeOnlineServiceImpl answers with the backend's estimate converted from cents to
	 * euros.
	 */
	GeoOfficeOnlineCostsDto getCosts(ConnectionInfo connection, ObjectIdRequest request);

	GeoOfficeOnlineObjectDto createObject(ConnectionInfo connection, ProductInfo request);
	DownloadFile getDownload(ConnectionInfo connection, ObjectFileRequest request);
	GeoOfficeOnlineObjectDto deleteObject(ConnectionInfo connection, ObjectIdRequest request);

	GeoOfficeOnlineObjectNameDto archiveObject(ConnectionInfo connection, ProductRequest request);
	GeoOfficeOnlineObjectDto purchaseObject(ConnectionInfo connection, ObjectIdRequest request);
}
