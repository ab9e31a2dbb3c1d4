package com.ibm.rtpwid.util;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.util.Properties;

/**
 * Builds a JDBC connection from a driver class, an URL, a user and a password. The driver is
 * loaded from the driver path (a jar or directory) when one is given, else from the class path.
 */
public class DBConnectionBuilder
{
    private String driverClassName;
    private String url;
    private String user;
    private String password;
    private String driverPath;

    public DBConnectionBuilder(String driverClassName, String url, String user, String password, String driverPath)
    {
        this.driverClassName = driverClassName;
        this.url = url;
        this.user = user;
        this.password = password;
        this.driverPath = driverPath;
    }

    public Connection buildConnection() throws Exception
    {
        ClassLoader loader = getClass().getClassLoader();
        if (driverPath != null && driverPath.trim().length() > 0 && new File(driverPath).exists())
            loader = new URLClassLoader(new URL[] { new File(driverPath).toURI().toURL() }, loader);
        Driver driver = (Driver)Class.forName(driverClassName, true, loader).getDeclaredConstructor().newInstance();
        Properties info = new Properties();
        if (user != null)
            info.put("user", user);
        if (password != null)
            info.put("password", password);
        Connection conn = driver.connect(url, info);
        if (conn == null)
            throw new java.sql.SQLException("Driver " + driverClassName + " does not accept " + url);
        return conn;
    }
}
