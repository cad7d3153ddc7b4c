package com.tormerel.core.util.state;

import com.tormerel.comm.beans.woupload_container.UPLOAD_CONTAINER;
import com.tormerel.core.util.output.OutputResourceFactory;
import com.tormerel.core.util.state.persist.UploadContainerState;

/**
 * Creates the persisted states (see {@link OutputResourceFactory}).
 */
public class StateStore {

	/** Same as {@link OutputResourceFactory#newUpload(UPLOAD_CONTAINER)}: the state of the upload container. */
	public static UploadContainerState createUpload(UPLOAD_CONTAINER container) {
		return OutputResourceFactory.newUpload(container);
	}
}
