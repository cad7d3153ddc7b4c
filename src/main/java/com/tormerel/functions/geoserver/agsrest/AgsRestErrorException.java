package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.util.ECodeAgsRest;
import com.tormerel.core.util.UncheckedException;

import java.util.List;

/** Server / ESRI REST endpoint error exception. */
public class AgsRestErrorException extends UncheckedException {

  /**
   * Not named serialVersionUID, so Java serialization does not use it as the class version.
   */
  private static final long SERIAL_VERSION = -7226264159096656561L;

  /** A list of supplied error codes. */
  private final List<ECodeAgsRest> errorCodes;

  /**
   * Creates a new instance.
   *
   * @param message A message describing this exception
   * @param errorCodes A list of supplied error codes
   */
  public AgsRestErrorException(String message, List<ECodeAgsRest> errorCodes) {

    // There is no cause and no extra detail; only the message and the error codes are carried.
    super(message, null, null);

    this.errorCodes = errorCodes;
  }

  /**
   * Returns the list passed to the constructor, not a copy; it may be null.
   */
  public List<ECodeAgsRest> getErrorRecord() {

    return this.errorCodes;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isAlreadyLogged() {

    return super.isAlreadyLogged();
  }

}
