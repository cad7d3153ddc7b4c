/*
 * Stores a license file uploaded by a client under "license" in the configuration file storage,
 * but only if its name is contained in the LicenseHolder's warnings. Failures are not thrown to
 * the caller: the handler state is set to FAILURE and the error is recorded.
 */
package com.tormerel.functions.controller.system;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.UPLOAD_LICENSE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileStorage;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.functions.controller.HandlerState;
import com.tormerel.functions.controller.action.AuthorizedAction;

public class UploadLicenseHandler extends AuthorizedAction {

    public void handleUploadLicense(UPLOAD_LICENSE_Client request, RES_Client result) {
        try {
            // Only the last path segment of the client-sent name is kept, so the file is always
            // written directly inside the license folder.
            String fileName = FileUtil.lastPathSegment(request.getFile_Name());
            // A name not found in getWarnings is rejected with LICENSE_FILE_NAME_INVALID and the
            // file name, before anything is written.
            if (!InjectorHolder.getInjector().getInstance(LicenseHolder.class).getWarnings().contains(fileName))
                throw new UncheckedException("The upload of the license file '" + fileName
                        + "' failed because it does not comply to the file name pattern",
                        null, CLIENT_ERROR_CODE.LICENSE_FILE_NAME_INVALID, fileName);
            saveLicenseFile(request, fileName);
        } catch (Exception ex) {
            setHandlerState(HandlerState.FAILURE);
            addAndLogError(ex);
        }
    }

    /**
     * A write failure is rewrapped with LICENSE_FILE_CAN_NOT_BE_SAVED and the original cause, and
     * handleUploadLicense then catches it.
     */
    private static void saveLicenseFile(UPLOAD_LICENSE_Client request, String fileName) {
        try {
            FileStorage.writeConfigBytes("license" + FileUtil.SEPARATOR + fileName, request.getFile_Content());
        } catch (Exception ex) {
            throw new UncheckedException("The uploaded license file '" + fileName
                    + "' can not be saved on the disk. Please check the rights on the directory.",
                    ex, CLIENT_ERROR_CODE.LICENSE_FILE_CAN_NOT_BE_SAVED, fileName);
        }
    }

    @Override
    public void process(Request request, RES_Client result) {
        handleUploadLicense((UPLOAD_LICENSE_Client) request, result);
    }

}
