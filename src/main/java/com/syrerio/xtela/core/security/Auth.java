package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.framework.wmi.WmiException;

import java.io.IOException;

/**
 * The Auth web service as its clients call it: credentials, and the
 * registration and removal of an endpoint.  AuthService implements it (and its
 * other web methods) on the management server, AuthProxy calls it over WMI.
 */
public interface Auth {

    /** the version attribute of the import and membership documents */
    public static final String VERSION = "version";

    // importUsers: <AuthImport version="1.0"> holding <User> records of five
    // children (identity, username, descr, password, override); the result
    // holds a <Result> (Identity, ResultCode) per record.
    public static final String IMPORT_INTERFACE_VERSION = "1.0";
    public static final String IMPORT_ROOT = "AuthImport";
    public static final String IMPORT_USER = "User";
    public static final String IMPORT_PASSWORD_OVERRIDE = "override";
    public static final String IMPORT_PASSWORD_NO_OVERRIDE = "nooverride";
    public static final String IMPORT_RESULT = "Result";
    public static final String IMPORT_IDENTITY = "Identity";
    public static final String IMPORT_RESULT_CODE = "ResultCode";
    public static final String IMPORT_CREATED = "created";
    public static final String IMPORT_ALREADY_EXISTS = "exists";
    public static final String IMPORT_ERROR = "error";

    // addRemovePrincipals: <AuthMembers version="1.0"> holding <Add> and
    // <Remove> records of two children (group identity, principal identity);
    // the result holds a <Result> (Group, Principal, ResultCode) per record.
    public static final String MEMBER_INTERFACE_VERSION = "1.0";
    public static final String MEMBER_ROOT = "AuthMembers";
    public static final String MEMBER_ADD = "Add";
    public static final String MEMBER_REMOVE = "Remove";
    public static final String MEMBER_RESULT = "Result";
    public static final String MEMBER_GROUP = "Group";
    public static final String MEMBER_PRINCIPAL = "Principal";
    public static final String MEMBER_RESULT_CODE = "ResultCode";
    public static final String MEMBER_ADDED = "added";
    public static final String MEMBER_REMOVED = "removed";
    public static final String MEMBER_ALREADY_IN_GROUP = "member";
    public static final String MEMBER_NOT_IN_GROUP = "notmember";
    public static final String MEMBER_ERROR = "error";

    public String getCredentials() throws IOException, WmiException;

    public String getForeignCredentials(String domain, String authinfo) throws IOException, WmiException, PKVerifyException;

    public void createAPEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException;

    public void createAPEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features, String appData) throws IOException, WmiException;

    public void createAPCollectorEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException;

    public void createUtilityEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException;

    public void createUtilityEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity, String ownerDomain, String password, int features, String appData) throws IOException, WmiException;

    public void deletePrincipal(String identity) throws IOException, WmiException;
}
