package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The database connection of a tabular selection: the JDBC URL, the login and the table to read;
 * all stay null when the attribute is absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dbconnect")
public class Dbconnect {

    @XmlAttribute(name = "db_url")
    protected String db_Url;
    @XmlAttribute(name = "username")
    protected String username;
    @XmlAttribute(name = "pwd")
    protected String pwd;
    @XmlAttribute(name = "tablename")
    protected String tablename;

    public String getDb_Url() {
        return db_Url;
    }

    public void setDb_Url(String value) {
        this.db_Url = value;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        this.username = value;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String value) {
        this.pwd = value;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String value) {
        this.tablename = value;
    }
}
