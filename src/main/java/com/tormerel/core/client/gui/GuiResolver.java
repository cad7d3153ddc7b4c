package com.tormerel.core.client.gui;

import java.util.Optional;

/**
 * Interface defining methods used to resolve current GUI. Use {@link SessionGuiResolver} for default implementation, or extend it, if custom resolution is required.
 *
 */
public interface GuiResolver {


  /**
   * Returns current GUI.
   */
  EGui getCurrentGui();

  /**
   * Return current session GUI, if available. GUI stored in web session is prioritized before any other GUI.
   */
  Optional<EGui> getSessionGui();

  /**
   * Return the connection GUI, if available.
   */
  Optional<EGui> getConnectionGui();

  /**
   * Sets current session GUI.
   */
  void setSessionGui(EGui gui);

  /**
   * @return True, if current GUI is one of the passed GUIs, false otherwise.
   */
  default boolean isAnyGui(EGui... guis) {
    // Stops at the first match, so each check before it runs only once; an empty array returns
    // false.
    for (EGui gui : guis) {
      if (isGui(gui)) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return True, if current GUI is the specified GUI, false otherwise.
   */
  default boolean isGui(EGui gui) {
    // A null gui throws NullPointerException here. Backend and any other constant not listed fall
    // through and return false.
    switch (gui) {
      case flexjs:
        return isFlexjs();
      case mobile:
        return isMobile();
      case html:
        return isHtml();
      case coresyn:
        return isCoresyn();
      case corejs:
        return isCorejs();
      case mapwidget:
        return isMapwidget();
      case synservice:
        return isSynservice();
      case customxml:
        return isCustomXml();
    }
    return false;
  }


  /**
   * @return True, if current GUI is a Flex GUI, false otherwise.
   */
  boolean isFlexjs();

  /**
   * @return True, if current GUI is a Mobile GUI, false otherwise.
   */
  boolean isMobile();

  /**
   * @return True, if current GUI is a HTML GUI, false otherwise.
   */
  boolean isHtml();

  /**
   * @return True, if current GUI is a CoreSyn GUI, false otherwise.
   */
  boolean isCoresyn();

  /**
   * @return True, if current GUI is a CoreJs GUI, false otherwise.
   */
  boolean isCorejs();

  /**
   * @return True, if current GUI is MapWidget GUI, false otherwise.
   */
  boolean isMapwidget();

  /**
   * @return True, if current GUI is a SynService REST request, false otherwise.
   */
  boolean isSynservice();

  /**
   * @return True, if current GUI is customxml request, false otherwise.
   */
  boolean isCustomXml();

  /**
   * @return True, if current GUI is the server code (custom backend code), false otherwise.
   */
  boolean isBackend();

	/**
	 * @return True, if current GUI is the HTML5 Javascript client (gui5), false otherwise.
	 */
	default boolean isGui5() {
		return isCorejs();
	}

	/**
	 * @return True, if the request is served as a service (SynService REST request), false otherwise.
	 */
	default boolean isServiceMode() {
		return isSynservice();
	}

	/**
	 * @return True, if the current GUI reads tile substitution patterns (the Flex GUI), false otherwise.
	 */
	default boolean isTileSubstitutionEnabled() {
		return isFlexjs();
	}
}
