/*
 * Seeds the access-control tables with fixed SQL insert statements for a list of named services
 * such as Auth, Scheduler, Agent and Version. The constructor sets the inherited name, level and
 * fStopOnErrors fields. The ResourceBundle overload of install hands the static strs array to the
 * inherited two-argument install. Each service gets one ACL row, then one ACLEntry row per method,
 * and for most methods one or more PermissionRoleMap rows. Changing what gets installed means
 * editing the array, since nothing else in the class builds SQL.
 */
package com.syrerio.xtela.core.objectmodel.scripts.generic;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Install component whose whole payload is the static strs array below; it keeps no per-instance
 * state beyond the inherited fields set in the constructor.
 */
public class popaclsCSDBIC extends DBInstallComp
{
    /**
     * Fills in the inherited descriptor fields so the component identifies itself and carries its
     * settings before install is called.
     */
    public popaclsCSDBIC ()
    {
        // Runs the base constructor first, so the three assignments below overwrite anything it
        // set for these fields.
        super();
 
        // A literal string, not derived from the class, so renaming the class leaves this value as
        // it is unless it is edited too.
        name = "popaclsCSDBIC";
        // The sibling popeventsCSDBIC sets 90 here, so the two components carry different level
        // values; keep that difference if their relation matters to the caller.
        level = 80;
        // Set to true here, as in popeventsCSDBIC.
        fStopOnErrors = true;
    }
 
    /**
     * Ignores nothing of its own logic: it returns what the inherited install(Connection,
     * String[]) returns for the fixed strs array, so every call submits the same statements. Any
     * SQLException thrown by that overload propagates straight to the caller.
     */
    public int install (Connection conn, ResourceBundle rb) throws SQLException
    {
      // The int result is passed through unchanged; this class adds no handling of its own around
      // the call.
      return install(conn, strs);
    }
    
    /**
     * Each statement inserts by position with no column list, so it depends on the number and
     * order of columns in ACL, ACLEntry and PermissionRoleMap matching the values given. Rows are
     * grouped per service: the ACL row first, then each ACLEntry, each followed by its
     * PermissionRoleMap rows for the same service and method pair. Every ACLEntry with a last
     * value of 1 (Auth getCredentials and getForeignCredentials, GetChannels getMSChannelXML, all
     * Version methods) has no PermissionRoleMap rows. Every entry with 0 has at least one. Method
     * names repeat across services, as notify does under EventDispatcher, EventHandler and Agent,
     * and isActive under Launcher and Scheduler. The pair of service and method is what tells
     * these rows apart. One method can map to several numbers; for example Auth deletePrincipal
     * gets four PermissionRoleMap rows, with 4, 8, 9 and 10. Keep new rows in the same grouped
     * order when adding a service or method.
     */
    private static String strs[] =
    {
   " insert into ACL values ( 'Auth' , 'Auth service ' )" 
,   " insert into ACLEntry values ( 'Auth' , 'getCredentials' , 1)" 
,   " insert into ACLEntry values ( 'Auth' , 'getForeignCredentials' , 1)" 
,   " insert into ACLEntry values ( 'Auth' , 'createUser' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'createUser' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'updateUser' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'updateUser' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'importUsers' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'importUsers' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'createAPRecorderEndpoint' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'createAPRecorderEndpoint' , 4, '1' )" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'createAPRecorderEndpoint' , 6, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'createAPEndpoint' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'createAPEndpoint' , 4, '1' )" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'createAPEndpoint' , 6, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'createAPCollectorEndpoint' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'createAPCollectorEndpoint' , 4, '1' )" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'createAPCollectorEndpoint' , 6, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'createUtilityEndpoint' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'createUtilityEndpoint' , 4, '1' )" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'createUtilityEndpoint' , 6, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'updateEndPoint' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'updateEndPoint' , 4, '1' )" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'updateEndPoint' , 6, '1' )" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'updateEndPoint' , 2, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'createGroup' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'createGroup' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'addPrincipalToGroup' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'addPrincipalToGroup' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'removePrincipalFromGroup' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'removePrincipalFromGroup' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'addRemovePrincipals' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'addRemovePrincipals' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'deletePrincipal' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'deletePrincipal' , 4, '1' )" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'deletePrincipal' , 8, '1' )" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'deletePrincipal' , 9, '1' )" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'deletePrincipal' , 10, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'defineMgmtServer' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'defineMgmtServer' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'updateMgmtServer' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'updateMgmtServer' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'clearMgmtServer' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'clearMgmtServer' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'setPassword' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'setPassword' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'setRolesForPrincipal' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'setRolesForPrincipal' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'addRolesForPrincipal' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'addRolesForPrincipal' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'dropRolesFromPrincipal' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'dropRolesFromPrincipal' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'createRole' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'createRole' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'defineRole' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'defineRole' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'deleteRole' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'deleteRole' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Auth' , 'clearRole' , 0)" 
,   " insert into PermissionRoleMap values ( 'Auth' , 'clearRole' , 4, '1' )" 
,   " insert into ACL values ( 'EventDispatcher' , 'EventDispatcher service ' )" 
,   " insert into ACLEntry values ( 'EventDispatcher' , 'subscribe' , 0)" 
,   " insert into PermissionRoleMap values ( 'EventDispatcher' , 'subscribe' , 1, '1' )" 
,   " insert into ACLEntry values ( 'EventDispatcher' , 'unsubscribe' , 0)" 
,   " insert into PermissionRoleMap values ( 'EventDispatcher' , 'unsubscribe' , 1, '1' )" 
,   " insert into ACLEntry values ( 'EventDispatcher' , 'register' , 0)" 
,   " insert into PermissionRoleMap values ( 'EventDispatcher' , 'register' , 1, '1' )" 
,   " insert into ACLEntry values ( 'EventDispatcher' , 'unregister' , 0)" 
,   " insert into PermissionRoleMap values ( 'EventDispatcher' , 'unregister' , 1, '1' )" 
,   " insert into ACLEntry values ( 'EventDispatcher' , 'notify' , 0)" 
,   " insert into PermissionRoleMap values ( 'EventDispatcher' , 'notify' , 1, '1' )" 
,   " insert into ACL values ( 'EventAdmin' , 'EventAdmin service ' )" 
,   " insert into ACLEntry values ( 'EventAdmin' , 'startEventLog' , 0)" 
,   " insert into PermissionRoleMap values ( 'EventAdmin' , 'startEventLog' , 4, '1' )" 
,   " insert into ACLEntry values ( 'EventAdmin' , 'stopEventLog' , 0)" 
,   " insert into PermissionRoleMap values ( 'EventAdmin' , 'stopEventLog' , 4, '1' )" 
,   " insert into ACL values ( 'EventHandler' , 'EventHandler service ' )" 
,   " insert into ACLEntry values ( 'EventHandler' , 'notify' , 0)" 
,   " insert into PermissionRoleMap values ( 'EventHandler' , 'notify' , 1, '1' )" 
,   " insert into ACL values ( 'GetChannels' , 'GetChannels service ' )" 
,   " insert into ACLEntry values ( 'GetChannels' , 'getMSChannelXML' , 1)" 
,   " insert into ACL values ( 'Launcher' , 'Launcher service ' )" 
,   " insert into ACLEntry values ( 'Launcher' , 'isActive' , 0)" 
,   " insert into PermissionRoleMap values ( 'Launcher' , 'isActive' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Launcher' , 'reschedule' , 0)" 
,   " insert into PermissionRoleMap values ( 'Launcher' , 'reschedule' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Launcher' , 'launch' , 0)" 
,   " insert into PermissionRoleMap values ( 'Launcher' , 'launch' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Launcher' , 'getCompletionStatus' , 0)" 
,   " insert into PermissionRoleMap values ( 'Launcher' , 'getCompletionStatus' , 4, '1' )" 
,   " insert into ACL values ( 'Scheduler' , 'Scheduler service ' )" 
,   " insert into ACLEntry values ( 'Scheduler' , 'start' , 0)" 
,   " insert into PermissionRoleMap values ( 'Scheduler' , 'start' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Scheduler' , 'stop' , 0)" 
,   " insert into PermissionRoleMap values ( 'Scheduler' , 'stop' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Scheduler' , 'isActive' , 0)" 
,   " insert into PermissionRoleMap values ( 'Scheduler' , 'isActive' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Scheduler' , 'addJob' , 0)" 
,   " insert into PermissionRoleMap values ( 'Scheduler' , 'addJob' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Scheduler' , 'removeJob' , 0)" 
,   " insert into PermissionRoleMap values ( 'Scheduler' , 'removeJob' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Scheduler' , 'isScheduled' , 0)" 
,   " insert into PermissionRoleMap values ( 'Scheduler' , 'isScheduled' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Scheduler' , 'isExecuting' , 0)" 
,   " insert into PermissionRoleMap values ( 'Scheduler' , 'isExecuting' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Scheduler' , 'terminate' , 0)" 
,   " insert into PermissionRoleMap values ( 'Scheduler' , 'terminate' , 4, '1' )" 
,   " insert into ACL values ( 'Agent' , 'Agent service ' )" 
,   " insert into ACLEntry values ( 'Agent' , 'getConfigFile' , 0)" 
,   " insert into PermissionRoleMap values ( 'Agent' , 'getConfigFile' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Agent' , 'indy' , 0)" 
,   " insert into PermissionRoleMap values ( 'Agent' , 'indy' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Agent' , 'alert' , 0)" 
,   " insert into PermissionRoleMap values ( 'Agent' , 'alert' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Agent' , 'upload' , 0)" 
,   " insert into PermissionRoleMap values ( 'Agent' , 'upload' , 4, '1' )" 
,   " insert into ACLEntry values ( 'Agent' , 'notify' , 0)" 
,   " insert into PermissionRoleMap values ( 'Agent' , 'notify' , 4, '1' )" 
,   " insert into ACL values ( 'License' , 'License service ' )" 
,   " insert into ACLEntry values ( 'License' , 'hasValidKey' , 0)" 
,   " insert into PermissionRoleMap values ( 'License' , 'hasValidKey' , 1, '1' )" 
,   " insert into ACLEntry values ( 'License' , 'isAvailPerformanceEnabled' , 0)" 
,   " insert into PermissionRoleMap values ( 'License' , 'isAvailPerformanceEnabled' , 1, '1' )" 
,   " insert into ACLEntry values ( 'License' , 'isWebAnalysisEnabled' , 0)" 
,   " insert into PermissionRoleMap values ( 'License' , 'isWebAnalysisEnabled' , 1, '1' )" 
,   " insert into ACLEntry values ( 'License' , 'getAvailPerformanceEndpoints' , 0)" 
,   " insert into PermissionRoleMap values ( 'License' , 'getAvailPerformanceEndpoints' , 4, '1' )" 
,   " insert into ACLEntry values ( 'License' , 'getWebAnalysisEndpoints' , 0)" 
,   " insert into PermissionRoleMap values ( 'License' , 'getWebAnalysisEndpoints' , 4, '1' )" 
,   " insert into ACL values ( 'Version' , 'Version service ' )" 
,   " insert into ACLEntry values ( 'Version' , 'getMajorVersion' , 1)" 
,   " insert into ACLEntry values ( 'Version' , 'getMinorVersion' , 1)" 
,   " insert into ACLEntry values ( 'Version' , 'getPatchVersion' , 1)" 
,   " insert into ACLEntry values ( 'Version' , 'getRevisionVersion' , 1)" 
,   " insert into ACLEntry values ( 'Version' , 'getPatchLevel' , 1)" 
,   " insert into ACLEntry values ( 'Version' , 'getDisplayString' , 1)" 
,   " insert into ACLEntry values ( 'Version' , 'getBuild' , 1)" 
,   " insert into ACLEntry values ( 'Version' , 'getSecType' , 1)" 
,   " insert into ACLEntry values ( 'Version' , 'getVersion' , 1)" 
,   " insert into ACL values ( 'Upload' , 'Upload service ' )" 
,   " insert into ACLEntry values ( 'Upload' , 'doUpload' , 0)" 
,   " insert into PermissionRoleMap values ( 'Upload' , 'doUpload' , 2, '1' )" 
,   " insert into PermissionRoleMap values ( 'Upload' , 'doUpload' , 4, '1' )" 
,   " insert into ACL values ( 'TECForwarder' , 'TECForwarder service ' )" 
,   " insert into ACLEntry values ( 'TECForwarder' , 'getEvents' , 0)" 
,   " insert into PermissionRoleMap values ( 'TECForwarder' , 'getEvents' , 10, '1' )" 
,   " insert into ACL values ( 'EndpointPing' , 'EndpointPing service ' )" 
,   " insert into ACLEntry values ( 'EndpointPing' , 'doEndpointPing' , 0)" 
,   " insert into PermissionRoleMap values ( 'EndpointPing' , 'doEndpointPing' , 2, '1' )" 
,   " insert into PermissionRoleMap values ( 'EndpointPing' , 'doEndpointPing' , 4, '1' )" 
   };
   

}
