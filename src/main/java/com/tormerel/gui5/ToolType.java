package com.tormerel.gui5;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.gui5.query.QrMapper;

// Dispatches each tool to its definition for the given GUI (coresyn, corejs, flexjs).
public enum ToolType implements Gui5Mapper {
   /**
    * This constant covers all three GUIs, so none of its methods reaches the default for coresyn,
    * flexjs or corejs.
    */
   TOOLCUSTOM() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLCUSTOM.getHandler();
   	case flexjs: return FlexJsTool.TOOLCUSTOM.getHandler();
   	case corejs: return CoreJsTool.TOOLCUSTOM.getHandler();
   	// The default also fires for any EGui value added later, until a case for that value is
   	// written here.
   	default: throw new AssertionError("gui5");
   	}}
   	// The value returned as the title is the delegate's getUrl(), not a separate title field.
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	// Each GUI reads from its own definition table, so one constant can return different values
   	// per GUI.
   	case coresyn: return CoreSynTool.TOOLCUSTOM.getUrl();
   	case flexjs: return FlexJsTool.TOOLCUSTOM.getUrl();
   	case corejs: return CoreJsTool.TOOLCUSTOM.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	// The visibility answer comes straight from the per-GUI definition's isEnabled() flag.
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLCUSTOM.isEnabled();
   	case flexjs: return FlexJsTool.TOOLCUSTOM.isEnabled();
   	case corejs: return CoreJsTool.TOOLCUSTOM.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   BEANREAD() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.BEANREAD.getHandler();
   	case flexjs: return FlexJsTool.BEANREAD.getHandler();
   	case corejs: return CoreJsTool.BEANREAD.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.BEANREAD.getUrl();
   	case flexjs: return FlexJsTool.BEANREAD.getUrl();
   	case corejs: return CoreJsTool.BEANREAD.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.BEANREAD.isEnabled();
   	case flexjs: return FlexJsTool.BEANREAD.isEnabled();
   	case corejs: return CoreJsTool.BEANREAD.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   TOOLCUSTOM_CLASSIC() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLCUSTOM_CLASSIC.getHandler();
   	case flexjs: return FlexJsTool.TOOLCUSTOM_CLASSIC.getHandler();
   	case corejs: return CoreJsTool.TOOLCUSTOM_CLASSIC.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLCUSTOM_CLASSIC.getUrl();
   	case flexjs: return FlexJsTool.TOOLCUSTOM_CLASSIC.getUrl();
   	case corejs: return CoreJsTool.TOOLCUSTOM_CLASSIC.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLCUSTOM_CLASSIC.isEnabled();
   	case flexjs: return FlexJsTool.TOOLCUSTOM_CLASSIC.isEnabled();
   	case corejs: return CoreJsTool.TOOLCUSTOM_CLASSIC.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * There is no flexjs case for this tool, so calling with flexjs throws AssertionError instead
    * of returning a handler or false. Callers should therefore not use isVisible to probe for
    * support.
    */
   TOOLSELECT_RECTANGLE() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLSELECT_RECTANGLE.getHandler();
   	case corejs: return CoreJsTool.TOOLSELECT_RECTANGLE.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLSELECT_RECTANGLE.getUrl();
   	case corejs: return CoreJsTool.TOOLSELECT_RECTANGLE.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLSELECT_RECTANGLE.isEnabled();
   	case corejs: return CoreJsTool.TOOLSELECT_RECTANGLE.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Supports coresyn and corejs only. Calling with flexjs throws.
    */
   TOOLSELECT_LINE() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLSELECT_LINE.getHandler();
   	case corejs: return CoreJsTool.TOOLSELECT_LINE.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLSELECT_LINE.getUrl();
   	case corejs: return CoreJsTool.TOOLSELECT_LINE.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLSELECT_LINE.isEnabled();
   	case corejs: return CoreJsTool.TOOLSELECT_LINE.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Supports coresyn and corejs only. Calling with flexjs throws.
    */
   TOOLSELECT_AREA() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLSELECT_AREA.getHandler();
   	case corejs: return CoreJsTool.TOOLSELECT_AREA.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLSELECT_AREA.getUrl();
   	case corejs: return CoreJsTool.TOOLSELECT_AREA.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLSELECT_AREA.isEnabled();
   	case corejs: return CoreJsTool.TOOLSELECT_AREA.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Supports coresyn and corejs only. Calling with flexjs throws.
    */
   TOOLSELECT_CIRCLE() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLSELECT_CIRCLE.getHandler();
   	case corejs: return CoreJsTool.TOOLSELECT_CIRCLE.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLSELECT_CIRCLE.getUrl();
   	case corejs: return CoreJsTool.TOOLSELECT_CIRCLE.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLSELECT_CIRCLE.isEnabled();
   	case corejs: return CoreJsTool.TOOLSELECT_CIRCLE.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   TOOLIDENTIFY() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLIDENTIFY.getHandler();
   	case flexjs: return FlexJsTool.TOOLIDENTIFY.getHandler();
   	case corejs: return CoreJsTool.TOOLIDENTIFY.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLIDENTIFY.getUrl();
   	case flexjs: return FlexJsTool.TOOLIDENTIFY.getUrl();
   	case corejs: return CoreJsTool.TOOLIDENTIFY.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLIDENTIFY.isEnabled();
   	case flexjs: return FlexJsTool.TOOLIDENTIFY.isEnabled();
   	case corejs: return CoreJsTool.TOOLIDENTIFY.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   TOOLPRINT() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLPRINT.getHandler();
   	case flexjs: return FlexJsTool.TOOLPRINT.getHandler();
   	case corejs: return CoreJsTool.TOOLPRINT.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLPRINT.getUrl();
   	case flexjs: return FlexJsTool.TOOLPRINT.getUrl();
   	case corejs: return CoreJsTool.TOOLPRINT.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLPRINT.isEnabled();
   	case flexjs: return FlexJsTool.TOOLPRINT.isEnabled();
   	case corejs: return CoreJsTool.TOOLPRINT.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   TOOLESRIPRINT() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLESRIPRINT.getHandler();
   	case flexjs: return FlexJsTool.TOOLESRIPRINT.getHandler();
   	case corejs: return CoreJsTool.TOOLESRIPRINT.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLESRIPRINT.getUrl();
   	case flexjs: return FlexJsTool.TOOLESRIPRINT.getUrl();
   	case corejs: return CoreJsTool.TOOLESRIPRINT.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLESRIPRINT.isEnabled();
   	case flexjs: return FlexJsTool.TOOLESRIPRINT.isEnabled();
   	case corejs: return CoreJsTool.TOOLESRIPRINT.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Supports coresyn and corejs only. Calling with flexjs throws.
    */
   TOOLUPLOAD() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLUPLOAD.getHandler();
   	case corejs: return CoreJsTool.TOOLUPLOAD.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLUPLOAD.getUrl();
   	case corejs: return CoreJsTool.TOOLUPLOAD.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLUPLOAD.isEnabled();
   	case corejs: return CoreJsTool.TOOLUPLOAD.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   TOOLMEASURE(){
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLMEASURE.getHandler();
	case flexjs: return FlexJsTool.TOOLMEASURE.getHandler();
	case corejs: return CoreJsTool.TOOLMEASURE.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

	case coresyn: return CoreSynTool.TOOLMEASURE.getUrl();
	case flexjs: return FlexJsTool.TOOLMEASURE.getUrl();
	case corejs: return CoreJsTool.TOOLMEASURE.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLMEASURE.isEnabled();
	case flexjs: return FlexJsTool.TOOLMEASURE.isEnabled();
	case corejs: return CoreJsTool.TOOLMEASURE.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   TOOLMARKUP() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLMARKUP.getHandler();
   	case flexjs: return FlexJsTool.TOOLMARKUP.getHandler();
   	case corejs: return CoreJsTool.TOOLMARKUP.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLMARKUP.getUrl();
   	case flexjs: return FlexJsTool.TOOLMARKUP.getUrl();
   	case corejs: return CoreJsTool.TOOLMARKUP.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLMARKUP.isEnabled();
   	case flexjs: return FlexJsTool.TOOLMARKUP.isEnabled();
   	case corejs: return CoreJsTool.TOOLMARKUP.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Supports coresyn and corejs only. Calling with flexjs throws.
    */
   TOOLMAPOVERLAY() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLMAPOVERLAY.getHandler();
   	case corejs: return CoreJsTool.TOOLMAPOVERLAY.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLMAPOVERLAY.getUrl();
   	case corejs: return CoreJsTool.TOOLMAPOVERLAY.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLMAPOVERLAY.isEnabled();
   	case corejs: return CoreJsTool.TOOLMAPOVERLAY.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Supports coresyn and corejs only. Calling with flexjs throws. The same holds for the two
    * QUERYBUILDER variants below.
    */
   QUERYBUILDER() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.QUERYBUILDER.getHandler();
   	case corejs: return CoreJsTool.QUERYBUILDER.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.QUERYBUILDER.getUrl();
   	case corejs: return CoreJsTool.QUERYBUILDER.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.QUERYBUILDER.isEnabled();
   	case corejs: return CoreJsTool.QUERYBUILDER.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   QUERYBUILDER_UPLOAD() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.QUERYBUILDER_UPLOAD.getHandler();
   	case corejs: return CoreJsTool.QUERYBUILDER_UPLOAD.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.QUERYBUILDER_UPLOAD.getUrl();
   	case corejs: return CoreJsTool.QUERYBUILDER_UPLOAD.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.QUERYBUILDER_UPLOAD.isEnabled();
   	case corejs: return CoreJsTool.QUERYBUILDER_UPLOAD.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   QUERYBUILDER_USER(){
      @Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
      	case coresyn: return CoreSynTool.QUERYBUILDER_USER.getHandler();
      	case corejs: return CoreJsTool.QUERYBUILDER_USER.getHandler();
      	default: throw new AssertionError("gui5");
      	}}
      	@Override public String getTitle(EGui gui) { switch (gui) {
      		
      	case coresyn: return CoreSynTool.QUERYBUILDER_USER.getUrl();
      	case corejs: return CoreJsTool.QUERYBUILDER_USER.getUrl();
      	default : throw new AssertionError("gui5");
      	}}
      	@Override public boolean isVisible(EGui gui) { switch (gui) {
      	case coresyn: return CoreSynTool.QUERYBUILDER_USER.isEnabled();
      	case corejs: return CoreJsTool.QUERYBUILDER_USER.isEnabled();
      	default: throw new AssertionError("gui5");
      	}}
      },
   
	/**
	 * Supports coresyn and corejs only. Calling with flexjs throws.
	 */
	RIBBON(){
		@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
			case coresyn: return CoreSynTool.RIBBON.getHandler();
			case corejs: return CoreJsTool.RIBBON.getHandler();
			default: throw new AssertionError("gui5");
			}}
			@Override public String getTitle(EGui gui) { switch (gui) {
				
			case coresyn: return CoreSynTool.RIBBON.getUrl();
			case corejs: return CoreJsTool.RIBBON.getUrl();
			default : throw new AssertionError("gui5");
			}}
			@Override public boolean isVisible(EGui gui) { switch (gui) {
			case coresyn: return CoreSynTool.RIBBON.isEnabled();
			case corejs: return CoreJsTool.RIBBON.isEnabled();
			default: throw new AssertionError("gui5");
			}}
	},
	
   STOREDQUERY() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.STOREDQUERY.getHandler();
   	case flexjs: return FlexJsTool.STOREDQUERY.getHandler();
   	case corejs: return CoreJsTool.STOREDQUERY.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.STOREDQUERY.getUrl();
   	case flexjs: return FlexJsTool.STOREDQUERY.getUrl();
   	case corejs: return CoreJsTool.STOREDQUERY.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.STOREDQUERY.isEnabled();
   	case flexjs: return FlexJsTool.STOREDQUERY.isEnabled();
   	case corejs: return CoreJsTool.STOREDQUERY.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   /**
    * Supports coresyn and corejs only. Calling with flexjs throws. TOOLBUFFER and TOOLADDWMS below
    * follow the same rule.
    */
   TOOLADDAGSREST() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLADDAGSREST.getHandler();
   	case corejs: return CoreJsTool.TOOLADDAGSREST.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLADDAGSREST.getUrl();
   	case corejs: return CoreJsTool.TOOLADDAGSREST.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLADDAGSREST.isEnabled();
   	case corejs: return CoreJsTool.TOOLADDAGSREST.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   TOOLBUFFER(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLBUFFER.getHandler();
   	case corejs: return CoreJsTool.TOOLBUFFER.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLBUFFER.getUrl();
   	case corejs: return CoreJsTool.TOOLBUFFER.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLBUFFER.isEnabled();
   	case corejs: return CoreJsTool.TOOLBUFFER.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   TOOLADDWMS(){
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLADDWMS.getHandler();
   	case corejs: return CoreJsTool.TOOLADDWMS.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLADDWMS.getUrl();
   	case corejs: return CoreJsTool.TOOLADDWMS.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLADDWMS.isEnabled();
   	case corejs: return CoreJsTool.TOOLADDWMS.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },

   JSONOUT(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.JSONOUT.getHandler();
	case flexjs: return FlexJsTool.JSONOUT.getHandler();
	case corejs: return CoreJsTool.JSONOUT.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getTitle(EGui gui) { switch (gui) {

	case coresyn: return CoreSynTool.JSONOUT.getUrl();
	case flexjs: return FlexJsTool.JSONOUT.getUrl();
	case corejs: return CoreJsTool.JSONOUT.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.JSONOUT.isEnabled();
	case flexjs: return FlexJsTool.JSONOUT.isEnabled();
	case corejs: return CoreJsTool.JSONOUT.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   TOOLCOORDSEARCH(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLCOORDSEARCH.getHandler();
	case flexjs: return FlexJsTool.TOOLCOORDSEARCH.getHandler();
	case corejs: return CoreJsTool.TOOLCOORDSEARCH.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getTitle(EGui gui) { switch (gui) {

	case coresyn: return CoreSynTool.TOOLCOORDSEARCH.getUrl();
	case flexjs: return FlexJsTool.TOOLCOORDSEARCH.getUrl();
	case corejs: return CoreJsTool.TOOLCOORDSEARCH.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLCOORDSEARCH.isEnabled();
	case flexjs: return FlexJsTool.TOOLCOORDSEARCH.isEnabled();
	case corejs: return CoreJsTool.TOOLCOORDSEARCH.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   /**
    * Supports coresyn and corejs only. Calling with flexjs throws.
    */
   TOOLRASTERINFO(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLRASTERINFO.getHandler();
	case corejs: return CoreJsTool.TOOLRASTERINFO.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getTitle(EGui gui) { switch (gui) {

	case coresyn: return CoreSynTool.TOOLRASTERINFO.getUrl();
	case corejs: return CoreJsTool.TOOLRASTERINFO.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLRASTERINFO.isEnabled();
	case corejs: return CoreJsTool.TOOLRASTERINFO.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   TOOLMEETINGPOINT(){
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLMEETINGPOINT.getHandler();
   	case flexjs: return FlexJsTool.TOOLMEETINGPOINT.getHandler();
   	case corejs: return CoreJsTool.TOOLMEETINGPOINT.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLMEETINGPOINT.getUrl();
   	case flexjs: return FlexJsTool.TOOLMEETINGPOINT.getUrl();
   	case corejs: return CoreJsTool.TOOLMEETINGPOINT.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLMEETINGPOINT.isEnabled();
   	case flexjs: return FlexJsTool.TOOLMEETINGPOINT.isEnabled();
   	case corejs: return CoreJsTool.TOOLMEETINGPOINT.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
      },

   TOOLEDIT(){
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLEDIT.getHandler();
   	case flexjs: return FlexJsTool.TOOLEDIT.getHandler();
   	case corejs: return CoreJsTool.TOOLEDIT.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLEDIT.getUrl();
   	case flexjs: return FlexJsTool.TOOLEDIT.getUrl();
   	case corejs: return CoreJsTool.TOOLEDIT.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLEDIT.isEnabled();
   	case flexjs: return FlexJsTool.TOOLEDIT.isEnabled();
   	case corejs: return CoreJsTool.TOOLEDIT.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
      },

   /**
    * Supports coresyn and corejs only. Calling with flexjs throws. The same holds for the other
    * label tools and for geoprocessing and spatial analysis below.
    */
   TOOLLABEL(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLLABEL.getHandler();
	case corejs: return CoreJsTool.TOOLLABEL.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getTitle(EGui gui) { switch (gui) {

	case coresyn: return CoreSynTool.TOOLLABEL.getUrl();
	case corejs: return CoreJsTool.TOOLLABEL.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLLABEL.isEnabled();
	case corejs: return CoreJsTool.TOOLLABEL.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   TOOLMULTIFEATURELABEL(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLMULTIFEATURELABEL.getHandler();
	case corejs: return CoreJsTool.TOOLMULTIFEATURELABEL.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getTitle(EGui gui) { switch (gui) {

	case coresyn: return CoreSynTool.TOOLMULTIFEATURELABEL.getUrl();
	case corejs: return CoreJsTool.TOOLMULTIFEATURELABEL.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLMULTIFEATURELABEL.isEnabled();
	case corejs: return CoreJsTool.TOOLMULTIFEATURELABEL.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   TOOLK5LABEL(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLK5LABEL.getHandler();
	case corejs: return CoreJsTool.TOOLK5LABEL.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getTitle(EGui gui) { switch (gui) {

	case coresyn: return CoreSynTool.TOOLK5LABEL.getUrl();
	case corejs: return CoreJsTool.TOOLK5LABEL.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLK5LABEL.isEnabled();
	case corejs: return CoreJsTool.TOOLK5LABEL.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },    

   TOOLGEOPROCESSING(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLGEOPROCESSING.getHandler();
	case corejs: return CoreJsTool.TOOLGEOPROCESSING.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getTitle(EGui gui) { switch (gui) {

	case coresyn: return CoreSynTool.TOOLGEOPROCESSING.getUrl();
	case corejs: return CoreJsTool.TOOLGEOPROCESSING.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLGEOPROCESSING.isEnabled();
	case corejs: return CoreJsTool.TOOLGEOPROCESSING.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   TOOLSPATIALANALYSIS(){
       @Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
       case coresyn: return CoreSynTool.TOOLSPATIALANALYSIS.getHandler();
       case corejs: return CoreJsTool.TOOLSPATIALANALYSIS.getHandler();
       default: throw new AssertionError("gui5");
       }}
       @Override public String getTitle(EGui gui) { switch (gui) {

       case coresyn: return CoreSynTool.TOOLSPATIALANALYSIS.getUrl();
       case corejs: return CoreJsTool.TOOLSPATIALANALYSIS.getUrl();
       default : throw new AssertionError("gui5");
       }}
       @Override public boolean isVisible(EGui gui) { switch (gui) {
       case coresyn: return CoreSynTool.TOOLSPATIALANALYSIS.isEnabled();
       case corejs: return CoreJsTool.TOOLSPATIALANALYSIS.isEnabled();
       default: throw new AssertionError("gui5");
       }}
      },

   TOOLEXTRACT(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLEXTRACT.getHandler();
	case flexjs: return FlexJsTool.TOOLEXTRACT.getHandler();
	case corejs: return CoreJsTool.TOOLEXTRACT.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getTitle(EGui gui) { switch (gui) {

	case coresyn: return CoreSynTool.TOOLEXTRACT.getUrl();
	case flexjs: return FlexJsTool.TOOLEXTRACT.getUrl();
	case corejs: return CoreJsTool.TOOLEXTRACT.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLEXTRACT.isEnabled();
	case flexjs: return FlexJsTool.TOOLEXTRACT.isEnabled();
	case corejs: return CoreJsTool.TOOLEXTRACT.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   /**
    * Supports coresyn and corejs only. Calling with flexjs throws. TOOLNETTRACE below follows the
    * same rule.
    */
   TOOLGEONIS_NETTRACE(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLGEONIS_NETTRACE.getHandler();
	case corejs: return CoreJsTool.TOOLGEONIS_NETTRACE.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getTitle(EGui gui) { switch (gui) {

	case coresyn: return CoreSynTool.TOOLGEONIS_NETTRACE.getUrl();
	case corejs: return CoreJsTool.TOOLGEONIS_NETTRACE.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLGEONIS_NETTRACE.isEnabled();
	case corejs: return CoreJsTool.TOOLGEONIS_NETTRACE.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   TOOLNETTRACE(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLNETTRACE.getHandler();
	case corejs: return CoreJsTool.TOOLNETTRACE.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getTitle(EGui gui) { switch (gui) {

	case coresyn: return CoreSynTool.TOOLNETTRACE.getUrl();
	case corejs: return CoreJsTool.TOOLNETTRACE.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLNETTRACE.isEnabled();
	case corejs: return CoreJsTool.TOOLNETTRACE.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   TOOLGEOTAGGEDIMAGES(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLGEOTAGGEDIMAGES.getHandler();
	case flexjs: return FlexJsTool.TOOLGEOTAGGEDIMAGES.getHandler();
	case corejs: return CoreJsTool.TOOLGEOTAGGEDIMAGES.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getTitle(EGui gui) { switch (gui) {

	case coresyn: return CoreSynTool.TOOLGEOTAGGEDIMAGES.getUrl();
	case flexjs: return FlexJsTool.TOOLGEOTAGGEDIMAGES.getUrl();   
	case corejs: return CoreJsTool.TOOLGEOTAGGEDIMAGES.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLGEOTAGGEDIMAGES.isEnabled();
	case flexjs: return FlexJsTool.TOOLGEOTAGGEDIMAGES.isEnabled();
	case corejs: return CoreJsTool.TOOLGEOTAGGEDIMAGES.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },

   /**
    * Supports coresyn and corejs only. Calling with flexjs throws. TOOLMAPMAGNIFY below follows
    * the same rule.
    */
   TOOLROUTING(){
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLROUTING.getHandler();
   	case corejs: return CoreJsTool.TOOLROUTING.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOLROUTING.getUrl();
   	case corejs: return CoreJsTool.TOOLROUTING.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOLROUTING.isEnabled();
   	case corejs: return CoreJsTool.TOOLROUTING.isEnabled();
   	default: throw new AssertionError("gui5");
   	}} 	
   },

   TOOLMAPMAGNIFY(){
	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLMAPMAGNIFY.getHandler();
	case corejs: return CoreJsTool.TOOLMAPMAGNIFY.getHandler();
	default: throw new AssertionError("gui5");
	}}
	@Override public String getTitle(EGui gui) { switch (gui) {

	case coresyn: return CoreSynTool.TOOLMAPMAGNIFY.getUrl();
	case corejs: return CoreJsTool.TOOLMAPMAGNIFY.getUrl();
	default : throw new AssertionError("gui5");
	}}
	@Override public boolean isVisible(EGui gui) { switch (gui) {
	case coresyn: return CoreSynTool.TOOLMAPMAGNIFY.isEnabled();
	case corejs: return CoreJsTool.TOOLMAPMAGNIFY.isEnabled();
	default: throw new AssertionError("gui5");
	}}
   },   

   /**
    * The name here differs from the one it delegates to (TOOL_GEOOFFICE_BEV_GST). Renaming either
    * side changes what fromName accepts or what gets resolved, so the two must be kept in step by
    * hand.
    */
   TOOLBEV_GST() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_BEV_GST.getHandler();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_BEV_GST.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_BEV_GST.getUrl();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_BEV_GST.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_BEV_GST.isEnabled();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_BEV_GST.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Like TOOLBEV_GST, this constant delegates to a differently named entry,
    * TOOL_GEOOFFICE_BEV_POS.
    */
   TOOLBEV_POS() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_BEV_POS.getHandler();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_BEV_POS.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_BEV_POS.getUrl();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_BEV_POS.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_BEV_POS.isEnabled();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_BEV_POS.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Delegates to TOOL_GEOOFFICE_BMJ_EZ. The name here is what fromName accepts.
    */
   TOOLBMJ_EZ() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_BMJ_EZ.getHandler();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_BMJ_EZ.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_BMJ_EZ.getUrl();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_BMJ_EZ.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_BMJ_EZ.isEnabled();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_BMJ_EZ.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Delegates to TOOL_GEOOFFICE_BMJ_GST. The name here is what fromName accepts.
    */
   TOOLBMJ_GST() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_BMJ_GST.getHandler();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_BMJ_GST.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_BMJ_GST.getUrl();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_BMJ_GST.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_BMJ_GST.isEnabled();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_BMJ_GST.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * Delegates to TOOL_GEOOFFICE_ONLINE_DATA. The name here is what fromName accepts.
    */
   TOOLONLINE_DATA() {
   	@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_ONLINE_DATA.getHandler();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_ONLINE_DATA.getHandler();
   	default: throw new AssertionError("gui5");
   	}}
   	@Override public String getTitle(EGui gui) { switch (gui) {

   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_ONLINE_DATA.getUrl();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_ONLINE_DATA.getUrl();
   	default : throw new AssertionError("gui5");
   	}}
   	@Override public boolean isVisible(EGui gui) { switch (gui) {
   	case coresyn: return CoreSynTool.TOOL_GEOOFFICE_ONLINE_DATA.isEnabled();
   	case corejs: return CoreJsTool.TOOL_GEOOFFICE_ONLINE_DATA.isEnabled();
   	default: throw new AssertionError("gui5");
   	}}
   },
   
   /**
    * This is the only constant with no coresyn case, so any of its three methods called with
    * coresyn throws AssertionError. It resolves only for corejs and flexjs.
    */
   TOOLGRAPHICSEXCHANGE() {
	   @Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
	   // It delegates to TOOL_GRAPHICS_EXCHANGE, whose name differs from this constant's.
	   case corejs: return CoreJsTool.TOOL_GRAPHICS_EXCHANGE.getHandler();
	   case flexjs: return FlexJsTool.TOOL_GRAPHICS_EXCHANGE.getHandler();
	   default: throw new AssertionError("gui5");
	   }}
	   @Override public String getTitle(EGui gui) { switch (gui) {

	   case corejs: return CoreJsTool.TOOL_GRAPHICS_EXCHANGE.getUrl();
	   case flexjs: return FlexJsTool.TOOL_GRAPHICS_EXCHANGE.getUrl();
	   default : throw new AssertionError("gui5");
	   }}
	   @Override public boolean isVisible(EGui gui) { switch (gui) {
	   case corejs: return CoreJsTool.TOOL_GRAPHICS_EXCHANGE.isEnabled();
	   case flexjs: return FlexJsTool.TOOL_GRAPHICS_EXCHANGE.isEnabled();
	   default: throw new AssertionError("gui5");
	   }}
	},
   
	/**
	 * ERROR is resolvable for all three GUIs.
	 */
	ERROR(){
		@Override public QrMapper<?, ?> getHandler(EGui gui) { switch (gui) {
		case coresyn: return CoreSynTool.ERROR.getHandler();
		case flexjs: return FlexJsTool.ERROR.getHandler();
		case corejs: return CoreJsTool.ERROR.getHandler();
		default: throw new AssertionError("gui5");
		}}
		@Override public String getTitle(EGui gui) { switch (gui) {
	
		case coresyn: return CoreSynTool.ERROR.getUrl();
		case flexjs: return FlexJsTool.ERROR.getUrl();
		case corejs: return CoreJsTool.ERROR.getUrl();
		default : throw new AssertionError("gui5");
		}}
		@Override public boolean isVisible(EGui gui) { switch (gui) {
		case coresyn: return CoreSynTool.ERROR.isEnabled();
		case flexjs: return FlexJsTool.ERROR.isEnabled();
		case corejs: return CoreJsTool.ERROR.isEnabled();
		default: throw new AssertionError("gui5");
		}}
	};
	
	/**
	 * Looks a constant up by its own name, ignoring case, so "toolprint" and "ToolPrint" both
	 * return TOOLPRINT. A null value matches nothing, because equalsIgnoreCase returns false for
	 * null, so it ends in the IllegalArgumentException like any unknown name. Only names in this
	 * enum match, so "TOOL_GEOOFFICE_BEV_GST" is rejected and the caller must pass "TOOLBEV_GST".
	 */
	public static ToolType fromName(String value) { for (ToolType tool : ToolType.values()) { 
		if (tool.name().equalsIgnoreCase(value)) { return tool; }} 
		// The exception message is the rejected input as given, or "null" when the input was null.
		throw new IllegalArgumentException(value);}
}
