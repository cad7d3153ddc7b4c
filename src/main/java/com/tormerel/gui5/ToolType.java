/*
 * Maps each tool key to the definition that serves it for a given EGui value. The definition is
 * read from one of three holders: CoreGui5MvcMap for coresyn, Gui5MvcMap for flexjs, and
 * CoreJsGui5MvcMap for corejs. Every constant overrides three methods from Gui5MvcMapper's
 * contract: getHandler returns a QrMapper, getViewPath returns the holder's url, and isVisible
 * returns the holder's isEnabled flag. For flexjs the handler comes from createHandler, while both
 * core GUIs use getHandler. Within one constant the three switches list the same GUIs, so a GUI a
 * constant does not list makes all three methods throw AssertionError alike. fromName turns a
 * string into a constant by matching enum names without regard to case.
 */
package com.tormerel.gui5;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.gui5.query.QrMapper;

// Dispatches each tool to its definition for the given GUI (coresyn, corejs, flexjs).
public enum ToolType implements Gui5Mapper {
   /**
    * Its lookups point at the TOOLCUSTOM constant of all three holders by explicit reference, not
    * by name, so renaming this enum constant leaves the lookups intact but changes what fromName
    * accepts.
    */
   TOOLCUSTOM() {
   	// A null gui fails with NullPointerException from the enum switch itself, before any case is
   	// tried, so no holder is touched.
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	// coresyn and corejs both call getHandler on their holder; only the flexjs branch uses a
   	// different method.
   	case coresyn: return CoreGui5MvcMap.TOOLCUSTOM.getHandler();
   	// Every flexjs branch of getHandler in this enum calls createHandler on Gui5MvcMap rather than
   	// getHandler, and a new flexjs case would follow the same shape.
   	case flexjs: return Gui5MvcMap.TOOLCUSTOM.createHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLCUSTOM.getHandler();
   	// Reached for any EGui value without a case here, including constants added to EGui later;
   	// AssertionError is an Error, so a handler that catches only Exception will not stop it, and
   	// its message is the fixed text gui5 rather than the rejected value.
   	default: throw new AssertionError("gui5");
   	}}
   	// The view path is the per-GUI definition's jsp url.
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	// For coresyn the url comes from CoreGui5MvcMap.TOOLCUSTOM, the same holder constant its
   	// handler and enabled flag come from, so all three answers for one GUI share one definition.
   	case coresyn: return CoreGui5MvcMap.TOOLCUSTOM.getUrl();
   	// flexjs uses getUrl on Gui5MvcMap just like the core holders do; only the handler lookup
   	// differs between flexjs and the core GUIs.
   	case flexjs: return Gui5MvcMap.TOOLCUSTOM.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLCUSTOM.getUrl();
   	// Same fallback as getHandler: an unlisted GUI fails here too, rather than yielding a null or
   	// empty path.
   	default : throw new AssertionError("gui5");
   	}}
   	// Visibility is just the holder definition's isEnabled result for the chosen GUI; this method
   	// consults no other state.
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLCUSTOM.isEnabled();
   	case flexjs: return Gui5MvcMap.TOOLCUSTOM.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLCUSTOM.isEnabled();
   	// An unlisted GUI throws here as well instead of returning false, so isVisible cannot be used
   	// to test whether a tool exists for a GUI.
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Covers coresyn, flexjs and corejs, each delegating to the BEANREAD constant of its holder, so
    * this entry behaves like TOOLCUSTOM apart from the definition it reads.
    */
   BEANREAD() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.BEANREAD.getHandler();
   	// As in every flexjs branch, the handler is obtained through createHandler on Gui5MvcMap.
   	case flexjs: return Gui5MvcMap.BEANREAD.createHandler();
   	case corejs: return CoreJsGui5MvcMap.BEANREAD.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.BEANREAD.getUrl();
   	case flexjs: return Gui5MvcMap.BEANREAD.getUrl();
   	case corejs: return CoreJsGui5MvcMap.BEANREAD.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.BEANREAD.isEnabled();
   	case flexjs: return Gui5MvcMap.BEANREAD.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.BEANREAD.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * A separate key from TOOLCUSTOM, with its own definitions in all three holders; fromName tells
    * the two apart only by the full name, so "toolcustom" yields TOOLCUSTOM and never this
    * constant.
    */
   TOOLCUSTOM_CLASSIC() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLCUSTOM_CLASSIC.getHandler();
   	case flexjs: return Gui5MvcMap.TOOLCUSTOM_CLASSIC.createHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLCUSTOM_CLASSIC.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLCUSTOM_CLASSIC.getUrl();
   	case flexjs: return Gui5MvcMap.TOOLCUSTOM_CLASSIC.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLCUSTOM_CLASSIC.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLCUSTOM_CLASSIC.isEnabled();
   	case flexjs: return Gui5MvcMap.TOOLCUSTOM_CLASSIC.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLCUSTOM_CLASSIC.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Only coresyn and corejs have cases; calling any of the three methods with flexjs reaches the
    * default branch and throws AssertionError.
    */
   TOOLSELECT_RECTANGLE() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLSELECT_RECTANGLE.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLSELECT_RECTANGLE.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLSELECT_RECTANGLE.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLSELECT_RECTANGLE.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLSELECT_RECTANGLE.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLSELECT_RECTANGLE.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Like TOOLSELECT_RECTANGLE, this entry is limited to the two core GUIs and reads the
    * TOOLSELECT_LINE constant of CoreGui5MvcMap or CoreJsGui5MvcMap.
    */
   TOOLSELECT_LINE() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLSELECT_LINE.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLSELECT_LINE.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLSELECT_LINE.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLSELECT_LINE.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLSELECT_LINE.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLSELECT_LINE.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Core-only entry: coresyn and corejs resolve, while flexjs throws in getHandler, getViewPath
    * and isVisible alike.
    */
   TOOLSELECT_AREA() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLSELECT_AREA.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLSELECT_AREA.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLSELECT_AREA.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLSELECT_AREA.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLSELECT_AREA.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLSELECT_AREA.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Another selection key without a flexjs case; flexjs support would need a case in all three
    * switches, or the methods would disagree on which GUIs they accept.
    */
   TOOLSELECT_CIRCLE() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLSELECT_CIRCLE.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLSELECT_CIRCLE.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLSELECT_CIRCLE.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLSELECT_CIRCLE.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLSELECT_CIRCLE.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLSELECT_CIRCLE.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Available on all three GUIs; the flexjs case sits between coresyn and corejs, but case order
    * in a switch on an enum has no effect on which branch runs.
    */
   TOOLIDENTIFY() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLIDENTIFY.getHandler();
   	case flexjs: return Gui5MvcMap.TOOLIDENTIFY.createHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLIDENTIFY.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLIDENTIFY.getUrl();
   	case flexjs: return Gui5MvcMap.TOOLIDENTIFY.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLIDENTIFY.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLIDENTIFY.isEnabled();
   	case flexjs: return Gui5MvcMap.TOOLIDENTIFY.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLIDENTIFY.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Full three-GUI entry reading TOOLPRINT from each holder; it is distinct from TOOLESRIPRINT,
    * which points at definitions of its own.
    */
   TOOLPRINT() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLPRINT.getHandler();
   	case flexjs: return Gui5MvcMap.TOOLPRINT.createHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLPRINT.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLPRINT.getUrl();
   	case flexjs: return Gui5MvcMap.TOOLPRINT.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLPRINT.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLPRINT.isEnabled();
   	case flexjs: return Gui5MvcMap.TOOLPRINT.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLPRINT.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Also handled for all three GUIs, with each method reading the TOOLESRIPRINT constant of the
    * holder chosen by gui.
    */
   TOOLESRIPRINT() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLESRIPRINT.getHandler();
   	case flexjs: return Gui5MvcMap.TOOLESRIPRINT.createHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLESRIPRINT.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLESRIPRINT.getUrl();
   	case flexjs: return Gui5MvcMap.TOOLESRIPRINT.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLESRIPRINT.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLESRIPRINT.isEnabled();
   	case flexjs: return Gui5MvcMap.TOOLESRIPRINT.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLESRIPRINT.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Core GUIs only; flexjs has no case, so even the view path cannot be obtained for it.
    */
   TOOLUPLOAD() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLUPLOAD.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLUPLOAD.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLUPLOAD.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLUPLOAD.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLUPLOAD.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLUPLOAD.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Three-GUI entry: for flexjs, the handler, url and enabled flag all come from
    * Gui5MvcMap.TOOLMEASURE, and for the core GUIs they come from their own TOOLMEASURE constants.
    */
   TOOLMEASURE(){
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLMEASURE.getHandler();
	case flexjs: return Gui5MvcMap.TOOLMEASURE.createHandler();
	case corejs: return CoreJsGui5MvcMap.TOOLMEASURE.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

	case coresyn: return CoreGui5MvcMap.TOOLMEASURE.getUrl();
	case flexjs: return Gui5MvcMap.TOOLMEASURE.getUrl();
	case corejs: return CoreJsGui5MvcMap.TOOLMEASURE.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLMEASURE.isEnabled();
	case flexjs: return Gui5MvcMap.TOOLMEASURE.isEnabled();
	case corejs: return CoreJsGui5MvcMap.TOOLMEASURE.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Handled for coresyn, flexjs and corejs, with each branch returning straight from the holder;
    * this enum adds no caching or checks.
    */
   TOOLMARKUP() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLMARKUP.getHandler();
   	case flexjs: return Gui5MvcMap.TOOLMARKUP.createHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLMARKUP.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLMARKUP.getUrl();
   	case flexjs: return Gui5MvcMap.TOOLMARKUP.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLMARKUP.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLMARKUP.isEnabled();
   	case flexjs: return Gui5MvcMap.TOOLMARKUP.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLMARKUP.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Restricted to coresyn and corejs; passing flexjs ends in the shared AssertionError default.
    */
   TOOLMAPOVERLAY() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLMAPOVERLAY.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLMAPOVERLAY.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLMAPOVERLAY.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLMAPOVERLAY.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLMAPOVERLAY.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLMAPOVERLAY.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Core-only key; its sibling keys QUERYBUILDER_UPLOAD and QUERYBUILDER_USER follow the same
    * two-GUI shape with their own definitions.
    */
   QUERYBUILDER() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.QUERYBUILDER.getHandler();
   	case corejs: return CoreJsGui5MvcMap.QUERYBUILDER.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.QUERYBUILDER.getUrl();
   	case corejs: return CoreJsGui5MvcMap.QUERYBUILDER.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.QUERYBUILDER.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.QUERYBUILDER.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Reads QUERYBUILDER_UPLOAD from the two core holders; fromName needs the underscore, so
    * "querybuilderupload" does not resolve to this constant.
    */
   QUERYBUILDER_UPLOAD() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.QUERYBUILDER_UPLOAD.getHandler();
   	case corejs: return CoreJsGui5MvcMap.QUERYBUILDER_UPLOAD.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.QUERYBUILDER_UPLOAD.getUrl();
   	case corejs: return CoreJsGui5MvcMap.QUERYBUILDER_UPLOAD.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.QUERYBUILDER_UPLOAD.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.QUERYBUILDER_UPLOAD.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Two-GUI entry for coresyn and corejs; flexjs is not a case in any of its three methods.
    */
   QUERYBUILDER_USER(){
      @Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
      	case coresyn: return CoreGui5MvcMap.QUERYBUILDER_USER.getHandler();
      	case corejs: return CoreJsGui5MvcMap.QUERYBUILDER_USER.getHandler();
      	default: throw new AssertionError("gui5");
      	}}
      	@Override public String getViewPath(EGui gui) { switch (gui) {
      		
      	case coresyn: return CoreGui5MvcMap.QUERYBUILDER_USER.getUrl();
      	case corejs: return CoreJsGui5MvcMap.QUERYBUILDER_USER.getUrl();
      	default : throw new AssertionError("gui5");
      	}}
      	@Override public boolean isVisible(EGui gui) { switch (gui) {
      	case coresyn: return CoreGui5MvcMap.QUERYBUILDER_USER.isEnabled();
      	case corejs: return CoreJsGui5MvcMap.QUERYBUILDER_USER.isEnabled();
      	default: throw new AssertionError("gui5");
      	}}
      },
   
	/**
	 * Also limited to the two core GUIs, mapping to RIBBON in CoreGui5MvcMap and CoreJsGui5MvcMap.
	 */
	RIBBON(){
		@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
			case coresyn: return CoreGui5MvcMap.RIBBON.getHandler();
			case corejs: return CoreJsGui5MvcMap.RIBBON.getHandler();
			default: throw new AssertionError("gui5");
			}}
			@Override public String getViewPath(EGui gui) { switch (gui) {
				
			case coresyn: return CoreGui5MvcMap.RIBBON.getUrl();
			case corejs: return CoreJsGui5MvcMap.RIBBON.getUrl();
			default : throw new AssertionError("gui5");
			}}
			@Override public boolean isVisible(EGui gui) { switch (gui) {
			case coresyn: return CoreGui5MvcMap.RIBBON.isEnabled();
			case corejs: return CoreJsGui5MvcMap.RIBBON.isEnabled();
			default: throw new AssertionError("gui5");
			}}
	},
	
   /**
    * Three-GUI entry; flexjs obtains its handler through Gui5MvcMap.STOREDQUERY.createHandler, and
    * the core GUIs obtain theirs through getHandler.
    */
   STOREDQUERY() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.STOREDQUERY.getHandler();
   	case flexjs: return Gui5MvcMap.STOREDQUERY.createHandler();
   	case corejs: return CoreJsGui5MvcMap.STOREDQUERY.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.STOREDQUERY.getUrl();
   	case flexjs: return Gui5MvcMap.STOREDQUERY.getUrl();
   	case corejs: return CoreJsGui5MvcMap.STOREDQUERY.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.STOREDQUERY.isEnabled();
   	case flexjs: return Gui5MvcMap.STOREDQUERY.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.STOREDQUERY.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Core GUIs only, reading TOOLADDAGSREST from each core holder for the handler, url and enabled
    * flag.
    */
   TOOLADDAGSREST() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLADDAGSREST.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLADDAGSREST.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLADDAGSREST.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLADDAGSREST.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLADDAGSREST.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLADDAGSREST.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Resolves for coresyn and corejs; for flexjs, isVisible throws rather than reporting the tool
    * as hidden.
    */
   TOOLBUFFER(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLBUFFER.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLBUFFER.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLBUFFER.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLBUFFER.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLBUFFER.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLBUFFER.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Two-GUI entry shaped like TOOLADDAGSREST, with each method keyed on the same coresyn and
    * corejs cases.
    */
   TOOLADDWMS(){
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLADDWMS.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLADDWMS.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLADDWMS.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLADDWMS.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLADDWMS.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLADDWMS.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Supported on all three GUIs; each method reads the JSONOUT constant of the selected holder.
    */
   JSONOUT(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.JSONOUT.getHandler();
	case flexjs: return Gui5MvcMap.JSONOUT.createHandler();
	case corejs: return CoreJsGui5MvcMap.JSONOUT.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getViewPath(EGui gui) { switch (gui) {

	case coresyn: return CoreGui5MvcMap.JSONOUT.getUrl();
	case flexjs: return Gui5MvcMap.JSONOUT.getUrl();
	case corejs: return CoreJsGui5MvcMap.JSONOUT.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.JSONOUT.isEnabled();
	case flexjs: return Gui5MvcMap.JSONOUT.isEnabled();
	case corejs: return CoreJsGui5MvcMap.JSONOUT.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   /**
    * Three-GUI entry; getHandler, getViewPath and isVisible list the same three cases, so they
    * accept and reject the same GUIs.
    */
   TOOLCOORDSEARCH(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLCOORDSEARCH.getHandler();
	case flexjs: return Gui5MvcMap.TOOLCOORDSEARCH.createHandler();
	case corejs: return CoreJsGui5MvcMap.TOOLCOORDSEARCH.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getViewPath(EGui gui) { switch (gui) {

	case coresyn: return CoreGui5MvcMap.TOOLCOORDSEARCH.getUrl();
	case flexjs: return Gui5MvcMap.TOOLCOORDSEARCH.getUrl();
	case corejs: return CoreJsGui5MvcMap.TOOLCOORDSEARCH.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLCOORDSEARCH.isEnabled();
	case flexjs: return Gui5MvcMap.TOOLCOORDSEARCH.isEnabled();
	case corejs: return CoreJsGui5MvcMap.TOOLCOORDSEARCH.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   /**
    * Core-only: coresyn and corejs map to TOOLRASTERINFO in their holders, and any other GUI
    * throws.
    */
   TOOLRASTERINFO(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLRASTERINFO.getHandler();
	case corejs: return CoreJsGui5MvcMap.TOOLRASTERINFO.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getViewPath(EGui gui) { switch (gui) {

	case coresyn: return CoreGui5MvcMap.TOOLRASTERINFO.getUrl();
	case corejs: return CoreJsGui5MvcMap.TOOLRASTERINFO.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLRASTERINFO.isEnabled();
	case corejs: return CoreJsGui5MvcMap.TOOLRASTERINFO.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   /**
    * Handled for coresyn, flexjs and corejs, with the flexjs branch going through createHandler.
    */
   TOOLMEETINGPOINT(){
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLMEETINGPOINT.getHandler();
   	case flexjs: return Gui5MvcMap.TOOLMEETINGPOINT.createHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLMEETINGPOINT.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLMEETINGPOINT.getUrl();
   	case flexjs: return Gui5MvcMap.TOOLMEETINGPOINT.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLMEETINGPOINT.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLMEETINGPOINT.isEnabled();
   	case flexjs: return Gui5MvcMap.TOOLMEETINGPOINT.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLMEETINGPOINT.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
      },

   /**
    * Three-GUI entry reading TOOLEDIT from the holder chosen for each GUI.
    */
   TOOLEDIT(){
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLEDIT.getHandler();
   	case flexjs: return Gui5MvcMap.TOOLEDIT.createHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLEDIT.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLEDIT.getUrl();
   	case flexjs: return Gui5MvcMap.TOOLEDIT.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLEDIT.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLEDIT.isEnabled();
   	case flexjs: return Gui5MvcMap.TOOLEDIT.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLEDIT.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
      },

   /**
    * One of three label keys, all core-only; TOOLLABEL, TOOLMULTIFEATURELABEL and TOOLK5LABEL each
    * point at their own holder constants.
    */
   TOOLLABEL(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLLABEL.getHandler();
	case corejs: return CoreJsGui5MvcMap.TOOLLABEL.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getViewPath(EGui gui) { switch (gui) {

	case coresyn: return CoreGui5MvcMap.TOOLLABEL.getUrl();
	case corejs: return CoreJsGui5MvcMap.TOOLLABEL.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLLABEL.isEnabled();
	case corejs: return CoreJsGui5MvcMap.TOOLLABEL.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   /**
    * Core GUIs only; fromName resolves it from "toolmultifeaturelabel" in any letter case.
    */
   TOOLMULTIFEATURELABEL(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLMULTIFEATURELABEL.getHandler();
	case corejs: return CoreJsGui5MvcMap.TOOLMULTIFEATURELABEL.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getViewPath(EGui gui) { switch (gui) {

	case coresyn: return CoreGui5MvcMap.TOOLMULTIFEATURELABEL.getUrl();
	case corejs: return CoreJsGui5MvcMap.TOOLMULTIFEATURELABEL.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLMULTIFEATURELABEL.isEnabled();
	case corejs: return CoreJsGui5MvcMap.TOOLMULTIFEATURELABEL.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   /**
    * Two-GUI entry for coresyn and corejs reading TOOLK5LABEL from both core holders.
    */
   TOOLK5LABEL(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLK5LABEL.getHandler();
	case corejs: return CoreJsGui5MvcMap.TOOLK5LABEL.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getViewPath(EGui gui) { switch (gui) {

	case coresyn: return CoreGui5MvcMap.TOOLK5LABEL.getUrl();
	case corejs: return CoreJsGui5MvcMap.TOOLK5LABEL.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLK5LABEL.isEnabled();
	case corejs: return CoreJsGui5MvcMap.TOOLK5LABEL.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },    

   /**
    * Limited to coresyn and corejs; flexjs reaches the default branch in each method.
    */
   TOOLGEOPROCESSING(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLGEOPROCESSING.getHandler();
	case corejs: return CoreJsGui5MvcMap.TOOLGEOPROCESSING.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getViewPath(EGui gui) { switch (gui) {

	case coresyn: return CoreGui5MvcMap.TOOLGEOPROCESSING.getUrl();
	case corejs: return CoreJsGui5MvcMap.TOOLGEOPROCESSING.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLGEOPROCESSING.isEnabled();
	case corejs: return CoreJsGui5MvcMap.TOOLGEOPROCESSING.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   /**
    * Core-only entry mapping straight to TOOLSPATIALANALYSIS in both core holders.
    */
   TOOLSPATIALANALYSIS(){
       @Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
       case coresyn: return CoreGui5MvcMap.TOOLSPATIALANALYSIS.getHandler();
       case corejs: return CoreJsGui5MvcMap.TOOLSPATIALANALYSIS.getHandler();
       default: throw new AssertionError("gui5");
       }}
       @Override public String getViewPath(EGui gui) { switch (gui) {

       case coresyn: return CoreGui5MvcMap.TOOLSPATIALANALYSIS.getUrl();
       case corejs: return CoreJsGui5MvcMap.TOOLSPATIALANALYSIS.getUrl();
       default : throw new AssertionError("gui5");
       }}
       @Override public boolean isVisible(EGui gui) { switch (gui) {
       case coresyn: return CoreGui5MvcMap.TOOLSPATIALANALYSIS.isEnabled();
       case corejs: return CoreJsGui5MvcMap.TOOLSPATIALANALYSIS.isEnabled();
       default: throw new AssertionError("gui5");
       }}
      },

   /**
    * Three-GUI entry; flexjs uses Gui5MvcMap.TOOLEXTRACT for the handler, url and enabled flag.
    */
   TOOLEXTRACT(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLEXTRACT.getHandler();
	case flexjs: return Gui5MvcMap.TOOLEXTRACT.createHandler();
	case corejs: return CoreJsGui5MvcMap.TOOLEXTRACT.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getViewPath(EGui gui) { switch (gui) {

	case coresyn: return CoreGui5MvcMap.TOOLEXTRACT.getUrl();
	case flexjs: return Gui5MvcMap.TOOLEXTRACT.getUrl();
	case corejs: return CoreJsGui5MvcMap.TOOLEXTRACT.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLEXTRACT.isEnabled();
	case flexjs: return Gui5MvcMap.TOOLEXTRACT.isEnabled();
	case corejs: return CoreJsGui5MvcMap.TOOLEXTRACT.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   /**
    * A separate key from TOOLNETTRACE, with its own core definitions; neither of the two has a
    * flexjs case.
    */
   TOOLGEONIS_NETTRACE(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLGEONIS_NETTRACE.getHandler();
	case corejs: return CoreJsGui5MvcMap.TOOLGEONIS_NETTRACE.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getViewPath(EGui gui) { switch (gui) {

	case coresyn: return CoreGui5MvcMap.TOOLGEONIS_NETTRACE.getUrl();
	case corejs: return CoreJsGui5MvcMap.TOOLGEONIS_NETTRACE.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLGEONIS_NETTRACE.isEnabled();
	case corejs: return CoreJsGui5MvcMap.TOOLGEONIS_NETTRACE.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   /**
    * Two-GUI entry reading TOOLNETTRACE from CoreGui5MvcMap and CoreJsGui5MvcMap.
    */
   TOOLNETTRACE(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLNETTRACE.getHandler();
	case corejs: return CoreJsGui5MvcMap.TOOLNETTRACE.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getViewPath(EGui gui) { switch (gui) {

	case coresyn: return CoreGui5MvcMap.TOOLNETTRACE.getUrl();
	case corejs: return CoreJsGui5MvcMap.TOOLNETTRACE.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLNETTRACE.isEnabled();
	case corejs: return CoreJsGui5MvcMap.TOOLNETTRACE.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   /**
    * Handled for all three GUIs; each method's result comes only from the TOOLGEOTAGGEDIMAGES
    * constant of the selected holder.
    */
   TOOLGEOTAGGEDIMAGES(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLGEOTAGGEDIMAGES.getHandler();
	case flexjs: return Gui5MvcMap.TOOLGEOTAGGEDIMAGES.createHandler();
	case corejs: return CoreJsGui5MvcMap.TOOLGEOTAGGEDIMAGES.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getViewPath(EGui gui) { switch (gui) {

	case coresyn: return CoreGui5MvcMap.TOOLGEOTAGGEDIMAGES.getUrl();
	case flexjs: return Gui5MvcMap.TOOLGEOTAGGEDIMAGES.getUrl();   
	case corejs: return CoreJsGui5MvcMap.TOOLGEOTAGGEDIMAGES.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLGEOTAGGEDIMAGES.isEnabled();
	case flexjs: return Gui5MvcMap.TOOLGEOTAGGEDIMAGES.isEnabled();
	case corejs: return CoreJsGui5MvcMap.TOOLGEOTAGGEDIMAGES.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   /**
    * Core GUIs only, so getViewPath with flexjs throws AssertionError just as the other two
    * methods do.
    */
   TOOLROUTING(){
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLROUTING.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOLROUTING.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOLROUTING.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOLROUTING.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOLROUTING.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOLROUTING.isEnabled();
   	default: throw new AssertionError("gui5");
   	}} 	
   },

   /**
    * Two-GUI entry for coresyn and corejs reading TOOLMAPMAGNIFY.
    */
   TOOLMAPMAGNIFY(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLMAPMAGNIFY.getHandler();
	case corejs: return CoreJsGui5MvcMap.TOOLMAPMAGNIFY.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getViewPath(EGui gui) { switch (gui) {

	case coresyn: return CoreGui5MvcMap.TOOLMAPMAGNIFY.getUrl();
	case corejs: return CoreJsGui5MvcMap.TOOLMAPMAGNIFY.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreGui5MvcMap.TOOLMAPMAGNIFY.isEnabled();
	case corejs: return CoreJsGui5MvcMap.TOOLMAPMAGNIFY.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },   

   /**
    * Its enum name differs from the holder constant it reads, TOOL_GEOOFFICE_BEV_GST. fromName
    * matches the enum name, so "toolbev_gst" resolves and "tool_geooffice_bev_gst" throws
    * IllegalArgumentException.
    */
   TOOLBEV_GST() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_BEV_GST.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_BEV_GST.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_BEV_GST.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_BEV_GST.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_BEV_GST.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_BEV_GST.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Same naming split as TOOLBEV_GST: this key reads TOOL_GEOOFFICE_BEV_POS from the two core
    * holders and has no flexjs case.
    */
   TOOLBEV_POS() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_BEV_POS.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_BEV_POS.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_BEV_POS.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_BEV_POS.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_BEV_POS.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_BEV_POS.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Reads TOOL_GEOOFFICE_BMJ_EZ for coresyn and corejs; the reference is written out in each
    * method, so a rename on the holder side touches all six case lines.
    */
   TOOLBMJ_EZ() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_BMJ_EZ.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_BMJ_EZ.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_BMJ_EZ.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_BMJ_EZ.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_BMJ_EZ.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_BMJ_EZ.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Core-only key backed by TOOL_GEOOFFICE_BMJ_GST in both core holders, again under a shorter
    * enum name.
    */
   TOOLBMJ_GST() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_BMJ_GST.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_BMJ_GST.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_BMJ_GST.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_BMJ_GST.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_BMJ_GST.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_BMJ_GST.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Maps to TOOL_GEOOFFICE_ONLINE_DATA for coresyn and corejs; flexjs throws.
    */
   TOOLONLINE_DATA() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_ONLINE_DATA.getHandler();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_ONLINE_DATA.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getViewPath(EGui gui) { switch (gui) {

   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_ONLINE_DATA.getUrl();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_ONLINE_DATA.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreGui5MvcMap.TOOL_GEOOFFICE_ONLINE_DATA.isEnabled();
   	case corejs: return CoreJsGui5MvcMap.TOOL_GEOOFFICE_ONLINE_DATA.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * The only entry whose cases are corejs and flexjs, so all three methods throw AssertionError
    * for coresyn. It reads TOOL_GRAPHICS_EXCHANGE, a name with an extra underscore compared with
    * this constant.
    */
   TOOLGRAPHICSEXCHANGE() {
	   @Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	   case corejs: return CoreJsGui5MvcMap.TOOL_GRAPHICS_EXCHANGE.getHandler();
	   // flexjs here goes through createHandler, as in the other flexjs branches, even though
	   // corejs is listed first.
	   case flexjs: return Gui5MvcMap.TOOL_GRAPHICS_EXCHANGE.createHandler();
	   default: throw new AssertionError("gui5");
	   }}
	   @Override public String getViewPath(EGui gui) { switch (gui) {

	   case corejs: return CoreJsGui5MvcMap.TOOL_GRAPHICS_EXCHANGE.getUrl();
	   case flexjs: return Gui5MvcMap.TOOL_GRAPHICS_EXCHANGE.getUrl();
	   default : throw new AssertionError("gui5");
	   }}
	   @Override public boolean isVisible(EGui gui) { switch (gui) {
	   case corejs: return CoreJsGui5MvcMap.TOOL_GRAPHICS_EXCHANGE.isEnabled();
	   case flexjs: return Gui5MvcMap.TOOL_GRAPHICS_EXCHANGE.isEnabled();
	   default: throw new AssertionError("gui5");
	   }}
	},
   
	/**
	 * Resolves for all three GUIs, so code that reaches ERROR with any of them gets a handler, url
	 * and flag rather than an AssertionError; the semicolon after its body ends the constant list.
	 */
	ERROR(){
		@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
		case coresyn: return CoreGui5MvcMap.ERROR.getHandler();
		case flexjs: return Gui5MvcMap.ERROR.createHandler();
		case corejs: return CoreJsGui5MvcMap.ERROR.getHandler();
		default: throw new AssertionError("gui5");
		}}
		@Override public String getViewPath(EGui gui) { switch (gui) {
	
		case coresyn: return CoreGui5MvcMap.ERROR.getUrl();
		case flexjs: return Gui5MvcMap.ERROR.getUrl();
		case corejs: return CoreJsGui5MvcMap.ERROR.getUrl();
		default : throw new AssertionError("gui5");
		}}
		@Override public boolean isVisible(EGui gui) { switch (gui) {
		case coresyn: return CoreGui5MvcMap.ERROR.isEnabled();
		case flexjs: return Gui5MvcMap.ERROR.isEnabled();
		case corejs: return CoreJsGui5MvcMap.ERROR.isEnabled();
		default: throw new AssertionError("gui5");
		}}
	};
	
	/**
	 * Scans values() in declaration order and returns the first constant whose name equals value,
	 * ignoring case; names are unique, so at most one can match. For example, "ToolPrint" resolves
	 * to TOOLPRINT. values() returns a fresh array on each call, so every lookup copies the
	 * constants and in the worst case walks all of them.
	 */
	public static ToolType fromName(String value) { for (ToolType tool : ToolType.values()) { 
		// equalsIgnoreCase returns false for a null argument, so a null value matches nothing and
		// falls through to the exception below instead of throwing NullPointerException here.
		if (tool.name().equalsIgnoreCase(value)) { return tool; }} 
		// Reached when no constant matches, for instance for a name with surrounding spaces, since
		// nothing is trimmed, or for a holder-side name like TOOL_GRAPHICS_EXCHANGE; the exception
		// message is the rejected input itself.
		throw new IllegalArgumentException(value);}
}
