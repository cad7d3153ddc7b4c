/*
 * Binds the KEY_VIDEO element as a Key subtype carrying the same three attributes as
 * KEY_IMAGE_Config: externappurl, postfix and externappurl_encoding. Only the encoding getter
 * supplies a default, ISO___8859___1.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlType (name = "key_extapp_video")
@XmlRootElement (name = "KEY_VIDEO")
public class KEY_VIDEO_Config extends Key implements Serializable {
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

    // The field stays null when the attribute is missing; the default comes only from this getter,
    // so writing the object back out omits the encoding.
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
