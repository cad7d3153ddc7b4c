/*
 * Lists which GUIs may hold a session and which may also be authorized; a GUI without an entry is
 * refused both. All four entries allow sessions, and only coresyn and corejs allow authorization.
 */
package com.tormerel.core.client.gui;

import java.util.Arrays;
import java.util.Optional;

public enum GuiSessionPolicy {

	CORESYN(EGui.coresyn, true, true), COREJS(EGui.corejs, true, true), SYNSERVICE(EGui.synservice, true,
			false), MAPWIDGET(EGui.mapwidget, true, false);

	private final EGui gui;

	private final boolean sessionAllowed;

	private final boolean authorizationAllowed;

	private GuiSessionPolicy(EGui gui, boolean sessionAllowed, boolean authorizationAllowed) {
		this.gui = gui;
		this.sessionAllowed = sessionAllowed;
		this.authorizationAllowed = authorizationAllowed;
	}

	public boolean getSessionAllowed() {
		return sessionAllowed;
	}

	public boolean getAuthorizationAllowed() {
		return authorizationAllowed;
	}

	public static Optional<GuiSessionPolicy> findByGui(EGui gui) {
		// Each GUI appears in at most one entry, so the first match is the only one.
		return Arrays.stream(GuiSessionPolicy.values()).filter(p -> p.gui == gui).findFirst();
	}

	public static boolean isSessionAllowedFor(EGui gui) {
		// For example, flexjs has no entry, so this returns false.
		return findByGui(gui).map(GuiSessionPolicy::getSessionAllowed).orElseGet(() -> false);
	}

	public static boolean isAuthorizationAllowedFor(EGui gui) {
		return findByGui(gui).map(GuiSessionPolicy::getAuthorizationAllowed).orElseGet(() -> false);
	}

}
