/*
 * Stand-in for the user-management library's UserMgmtException (not served): part of the small working
 * replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * A failure of the user management, with its code.
 */
public class UserMgmtException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final EUserMgmtErrorCode code;

	public UserMgmtException(String message, Throwable cause, EUserMgmtErrorCode code) {
		super(message, cause);
		this.code = code;
	}

	public boolean isCode(EUserMgmtErrorCode code) {
		return this.code == code;
	}
}
