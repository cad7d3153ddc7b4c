/*
 * Describes an external application the client can open: its address, icon, name, call method and
 * display settings. It also has three flags, for user context, automatic calling and a button.
 * display is the only nested bean and the only property with a getter; the rest are set through
 * setters.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_External_App", propOrder = {"display", "url_App", "url_Icon", "name_App", "method", "provide_Usercontext", "is_Do_Automatic_Call", "provide_Button"})
public class Type_Gui5_External_App extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Declared as the base display type, so an iframe or popup display instance can be stored
    // here. Which concrete type the XML carries depends on the JAXB context knowing those
    // subclasses.
    @XmlElement(name = "display")
    protected Type_Gui5_External_App_Display display;

    @XmlElement(name = "url_app")
    protected String url_App;

    @XmlElement(name = "url_icon")
    protected String url_Icon;

    @XmlElement(name = "name_app")
    protected String name_App;

    @XmlElement(name = "method")
    protected String method;

    // Each flag is a Boolean, so it can be true, false or null, and null leaves its element out.
    @XmlElement(name = "provide_usercontext")
    protected Boolean provide_Usercontext;

    @XmlElement(name = "is_do_automatic_call")
    protected Boolean is_Do_Automatic_Call;

    @XmlElement(name = "provide_button")
    protected Boolean provide_Button;

    public Type_Gui5_External_App_Display getDisplay() {
        return display;
    }

    public void setDisplay(Type_Gui5_External_App_Display value) {
        this.display = value;
    }

    public void setUrl_App(String value) {
        this.url_App = value;
    }

    public void setUrl_Icon(String value) {
        this.url_Icon = value;
    }

    public void setName_App(String value) {
        this.name_App = value;
    }

    public void setMethod(String value) {
        this.method = value;
    }

    public void setProvide_Usercontext(Boolean value) {
        this.provide_Usercontext = value;
    }

    public void setIs_Do_Automatic_Call(Boolean value) {
        this.is_Do_Automatic_Call = value;
    }

    public void setProvide_Button(Boolean value) {
        this.provide_Button = value;
    }

}
