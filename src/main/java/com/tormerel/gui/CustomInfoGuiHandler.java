/*
 * Fills the CUSTOMINFO_MAPCENTRIC template from the project's customer info, partner info and
 * background URL. Which info blocks exist decides the wrapper height and the layout rows. Each
 * logo then gets a tooltip, becomes a text block, gets a click link, or is hidden. At the same
 * time a JavaScript call `ViewHelper.showCustomerImages(customer,partner);` is assembled and
 * installed as the onAfterDeserialize handler of the serialized component.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.connectivity.tibco.Strings;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.impl.ImagePaths;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

/**
 * Handles the request of the custom info gui.
 */
public class CustomInfoGuiHandler extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {
  /**
   * @see com.tormerel.gui.GuiComponentRequestHandler#buildComponent(java.lang.Object, java.lang.Object)
   */
  @Override
  public RenderedGui buildComponent(GET_GUICOMPONENT_Client requestedGuiData, DelegatingHandler clientData) {
    Project project = GroupProjectSession.requireGroupProject().markStarted();

    String path_image = null;
    String jsxBg = project.getBackgroundUrl();
    ImagePaths customPartnerInfo = project.getPartnerInfo();
    ImagePaths customCustomerInfo = project.getCustomerInfo();

    // Row constraint for custominfo_layout: one row per block, then "*" for the remaining space.
    // With customer info only this gives "50,0,*" and a height of 50; with both blocks it gives
    // "50,50,*" and a height of 100.
    String constraint_all = "";
    String customerPath = "";
    String imgPartner = "";
    String imgCustomer = "";

    RenderedGui guiComponent = TibcoRenderer.createGui(GuiTemplate.CUSTOMINFO_MAPCENTRIC);
    int custominfoHeight = 0;
    if (customCustomerInfo != null) {
      constraint_all = constraint_all + "50";
      custominfoHeight += 50;
    }
    else {
      constraint_all = constraint_all + "0";
    }
    if (customPartnerInfo != null) {
      constraint_all = constraint_all + ",50";
      custominfoHeight += 50;
    }
    else {
      constraint_all = constraint_all + ",0";
    }
    constraint_all = constraint_all + ",*";
    // The wrapper height is set as a string, matching the rows built above.
    guiComponent.findObjectByJsxName("custominfo_wrapper").getStrings().setJsxheight("" + custominfoHeight);

    // A null background becomes the empty string, so the background step near the end is skipped.
    if (jsxBg != null) {
      path_image = jsxBg;
    }
    else {
      // TODO, what if no value is given?
      path_image = "";
    }

    // Customer info

    Object_GUI customerLogo = guiComponent.findObjectByJsxName("customerlogo");
    Strings customerLogoStrings = customerLogo.getStrings();
    if (customCustomerInfo != null) {
      // A customer secondary path image is given
      imgCustomer = customCustomerInfo.getSecondaryPath();
      // Starts the client call; its first argument is the quoted customer secondary path or the
      // literal null.
      customerPath = "ViewHelper.showCustomerImages(";
      // When a secondary image exists, the bundle text, if any, becomes the logo's tooltip.
      if (!Objects.isVoid(imgCustomer)) {
        customerPath = customerPath + "'" + imgCustomer + "'";
        if (customCustomerInfo.getBundleText() != null) {
          customerLogoStrings.setJsxtip(customCustomerInfo.getBundleText());
        }
      }
      else {
        // No customer image is given, there is maybe a primary path and text
        customerPath = customerPath + "null";
        // Without an image, the bundle text turns the logo into a jsx3.gui.Block that shows the
        // text, and the surrounding customer_blk gets the project-name padding.
        if (customCustomerInfo.getBundleText() != null) {
          customerLogo.setType("jsx3.gui.Block");
          customerLogoStrings.setJsxtext(customCustomerInfo.getBundleText());
          Object_GUI customerBlock = guiComponent.findObjectByJsxName("customer_blk");
          customerBlock.getDynamics().setJsxpadding("@syn_projectname_padding");
        }
      }
      // A non-void primary path makes the logo clickable; clicking opens that URL in a new window.
      if (!Objects.isVoid(customCustomerInfo.getPrimaryPath())) {
        customerLogoStrings.setJsxcursor("hand");
        customerLogo.getEvents().setJsxclick("window.open('" + customCustomerInfo.getPrimaryPath() + "');");
      }
    }
    else {
      customerPath = "ViewHelper.showCustomerImages(";
      customerPath = customerPath + "null";
      // With no customer info, the logo is hidden and the argument is null.
      customerLogoStrings.setJsxdisplay("none");
    }

    // The comma is always appended, so the call always has exactly two arguments.
    customerPath = customerPath + ",";

    // Partner info

    Object_GUI partnerLogo = guiComponent.findObjectByJsxName("partnerlogo");
    Strings partnerLogoStrings = partnerLogo.getStrings();
    if (customPartnerInfo != null) {
      // A partner secondary path image is given
      imgPartner = customPartnerInfo.getSecondaryPath();
      // The partner block mirrors the customer block, and its argument is appended to the same
      // call string.
      if (!Objects.isVoid(imgPartner)) {
        customerPath = customerPath + "'" + imgPartner + "'";
        if (customPartnerInfo.getBundleText() != null) {
          partnerLogoStrings.setJsxtip(customPartnerInfo.getBundleText());
        }
      }
      else {
        // No partner image is given, there is maybe a primary path and text
        customerPath = customerPath + "null";
        if (customPartnerInfo.getBundleText() != null) {
          partnerLogo.setType("jsx3.gui.Block");
          partnerLogoStrings.setJsxtext(customPartnerInfo.getBundleText());
          Object_GUI partnerBlock = guiComponent.findObjectByJsxName("partner_blk");
          partnerBlock.getDynamics().setJsxpadding("@syn_projectname_padding");
        }
      }
      if (!Objects.isVoid(customPartnerInfo.getPrimaryPath())) {
        partnerLogoStrings.setJsxcursor("hand");
        partnerLogo.getEvents().setJsxclick("window.open('" + customPartnerInfo.getPrimaryPath() + "');");
      }
    }
    else {
      // With no partner info, the second argument is null and the partner logo is hidden.
      customerPath = customerPath + "null";
      partnerLogoStrings.setJsxdisplay("none");
    }

    // The rows are applied only after both blocks have added their entries.
    guiComponent.findObjectByJsxName("custominfo_layout").getStrings().setJsxrows(constraint_all);

    // Backgroundimage
    if (!path_image.equals("")) {
      // Set only for a non-empty background URL.
      guiComponent.findObjectByJsxName("custominfo_block").getStrings().setJsxbg("background-image:url( '" + path_image + "' );");
    }


    // OnAfterDeserialize
    customerPath = customerPath + ");";

    Serialization_GUI serialization = (Serialization_GUI) guiComponent.getComponent();
    // Example: customer image a.png and no partner info give
    // `ViewHelper.showCustomerImages('a.png',null);`. The cast above requires the rendered
    // component to be a Serialization_GUI.
    serialization.setOnAfterDeserialize(customerPath);

    return guiComponent;
  }

}
