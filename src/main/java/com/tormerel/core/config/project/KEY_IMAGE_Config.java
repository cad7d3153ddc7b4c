/*
 * Extends Key for the KEY_IMAGE element with the attributes externappurl, postfix and
 * externappurl_encoding. The URL and postfix getters return the stored values or null. The
 * encoding getter substitutes ISO___8859___1 when its attribute is absent.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "key_extapp_image")
@XmlRootElement (name = "KEY_IMAGE")
public class KEY_IMAGE_Config extends Key implements Serializable {
    private static final long serialVersionUID = 44441L;

    @XmlAttribute (name = "externappurl") protected String externappurl;
    @XmlAttribute (name = "postfix") protected String postfix;
    @XmlAttribute (name = "externappurl_encoding") protected Url_Encoding_List externappurl_Encoding;

    public String getExternappurl(){
        return externappurl;
    }

    public void setExternappurl(String externappurl){
        this.externappurl = externappurl;
    }

    public String getPostfix(){
        return postfix;
    }

    public void setPostfix(String postfix){
        this.postfix = postfix;
    }

    // The default is returned but not stored, so an encoding that reads as ISO___8859___1 can
    // still be left out when the object is marshalled again.
    public Url_Encoding_List getExternappurl_Encoding(){
        if(externappurl_Encoding == null)
            return Url_Encoding_List.ISO___8859___1;
        else
            return externappurl_Encoding;
    }

    public void setExternappurl_Encoding(Url_Encoding_List externappurl_Encoding){
        this.externappurl_Encoding = externappurl_Encoding;
    }

}
