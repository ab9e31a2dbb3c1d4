package com.syrerio.xtela.core.objectmodel.scripts;

import com.syrerio.xtela.core.patch.PatchComponent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Collections;
import java.util.Comparator;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Installs the database schema: runs the install components (<code>*DBIC</code>) of the dialect
 * named by DBINTERP (DB2 or Oracle8) and the generic ones, in level order, each with the install
 * bundle (DBDRIVER, DBURL, DBUSER, DBPASSWD and the keys that popMgmtServDBIC reads); then the
 * patch components given (e.g. patch.p152.DatabasePatch), which work on the database of dbconfig.
 *
 * Usage: InstallComp install.properties [component or patch class ...]
 * Without component classes the core schema of the management server is installed.
 */
public class InstallComp
{
    /** The core schema; dropCSDBIC (uninstall) and patch152DBIC (the 1.5.2 patch) are not part of it */
    static final String[] CORE_DIALECT = { "createCSaDBIC", "createCSbDBIC", "alterCSDBIC" };
    static final String[] CORE_GENERIC = { "popQueriesCSDBIC", "popCSDBIC", "popaclsCSDBIC",
        "popdbmgraclsCSDBIC", "popMgmtServDBIC", "popeventsCSDBIC" };

    public static void main( String[] args ) throws Exception
    {
        if ( args.length < 1 )
        {
            System.out.println( "Usage: InstallComp install.properties [component or patch class ...]" );
            System.exit( 1 );
        }
        ResourceBundle bundle;
        InputStream in = new FileInputStream( args[0] );
        try
        { bundle = new PropertyResourceBundle( in ); }
        finally
        { in.close(); }

        String base = InstallComp.class.getPackage().getName();
        String dialect = base + "." + bundle.getString( "DBINTERP" ).trim().toLowerCase() + ".";
        Vector comps = new Vector();
        Vector patches = new Vector();
        for ( int i = 1; i < args.length; i++ )
        {
            Object comp = Class.forName( args[i] ).newInstance();
            (comp instanceof PatchComponent ? patches : comps).addElement( comp );
        }
        for ( int i = 0; args.length == 1 && i < CORE_DIALECT.length; i++ )
            comps.addElement( Class.forName( dialect + CORE_DIALECT[i] ).newInstance() );
        for ( int i = 0; args.length == 1 && i < CORE_GENERIC.length; i++ )
            comps.addElement( Class.forName( base + ".generic." + CORE_GENERIC[i] ).newInstance() );
        Collections.sort( comps, new Comparator() {
            public int compare( Object a, Object b )
            { return ((DBInstallComp) a).priority() - ((DBInstallComp) b).priority(); }
        } );

        // popMgmtServDBIC writes dbconfig.properties to BASEDIR/PKG/lib/properties
        if ( bundle.keySet().contains( "BASEDIR" ) && bundle.keySet().contains( "PKG" ) )
            new File( bundle.getString( "BASEDIR" ), bundle.getString( "PKG" ) + File.separator + "lib"
                      + File.separator + "properties" ).mkdirs();

        Class.forName( bundle.getString( "DBDRIVER" ).trim() );
        Connection cn = DriverManager.getConnection( bundle.getString( "DBURL" ).trim(),
                bundle.getString( "DBUSER" ).trim(), bundle.getString( "DBPASSWD" ).trim() );
        try
        {
            for ( int i = 0; i < comps.size(); i++ )
            {
                DBInstallComp comp = (DBInstallComp) comps.elementAt( i );
                int n = comp.install( cn, bundle );
                System.out.println( comp.priority() + " " + comp.name() + ": " + n + " statements" );
            }
        }
        finally
        { cn.close(); }
        for ( int i = 0; i < patches.size(); i++ )
        {
            ((PatchComponent) patches.elementAt( i )).patch();
            System.out.println( "patched: " + patches.elementAt( i ).getClass().getName() );
        }
    }
}
