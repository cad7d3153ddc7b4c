/*
 * Reports for each map service whether it can be rendered. Each report is a Validity value that
 * pairs a success flag with the client error code sent on failure.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.util.CLIENT_ERROR_CODE;

import java.util.Map;

public interface ValidityStatus {

    public enum Validity {
        /**
         * VALID is the only success and the only value without an error code; every failure
         * carries a code.
         */
        VALID(true, null),
        INVALID_NO_VISIBLE_CONTENT(false, CLIENT_ERROR_CODE.NO_VISIBLE_CONTENT),
        INVALID_UNAVAILABLE(false, CLIENT_ERROR_CODE.UNAVAILABLE_MAP_SERVICE),
        INVALID_TIMEOUT(false, CLIENT_ERROR_CODE.TIMEOUT_MAP_SERVICE),
        INVALID_PROJECTION(false, CLIENT_ERROR_CODE.INCOMPATIBLE_PROJECTION),
        INVALID_ROTATION(false, CLIENT_ERROR_CODE.ROTATED_MAP_NOT_SUPPORTED);

        /**
         * Both fields are set once in the constructor; errorCode is null exactly when valid is
         * true.
         */
        private boolean valid;
        private CLIENT_ERROR_CODE errorCode;

        Validity(boolean valid, CLIENT_ERROR_CODE errorCode) {
            this.valid = valid;
            this.errorCode = errorCode;
        }

        public boolean isValid() {
            return valid;
        }

        /**
         * Whether the check succeeded, as {@link #isValid()}.
         */
        public boolean isSuccess() {
            return isValid();
        }

        /**
         * Whether the check succeeded, as {@link #isValid()}.
         */
        public boolean isSuccessful() {
            return isValid();
        }

        public CLIENT_ERROR_CODE getErrorCode() {
            return errorCode;
        }
    }

    Map<MapService<?>, Validity> getStatusByLayer();

}
