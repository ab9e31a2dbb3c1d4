package com.syrerio.cswa.connection;

import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.security.ClientCrypto;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

//Base class to connect to the CSWA database.
public class DBConnection implements ConnectionInterface {
	private static com.syrerio.xtela.core.util.TraceService traceService = null;
	private Connection conn;
	private ResourceBundle dbconfig;
	private String retryUrl;
	private String retryUser;
	private String retryPasswd;
	
	static
	{
		traceService = CSWATraceService.getTraceService("DBConnection");
	}

	/**
	 * Returns the first writable file with this name found in a plain directory entry of the class
	 * path; jar entries are skipped, and null is returned when nothing matches.
	 */
	private static File poorSearchClassPath(String resourceName) {
		String cp = System.getProperty("java.class.path");
		if (cp == null || cp.length() == 0) {
			/* no class path information */
			return null;
		}
		/* poor man's search of the class path */
		StringTokenizer tok = new StringTokenizer(cp,File.pathSeparator);
		while (tok.hasMoreTokens()) {
			String dirName = tok.nextToken();
			File dirFile = new File(dirName);
			if (dirFile.exists() && dirFile.isDirectory()) {
				File file = new File(new StringBuffer(dirFile.getPath())
					.append((dirName.endsWith(File.separator)?"":File.separator))
					.append(resourceName)
					.toString());
				if (file.exists() && file.isFile() && file.canWrite()) {
					return file;
				}
			}
		}
		return null;
	}

	/**
	 * Rewrites only the lines of the file that start with the key, keeping every other line,
	 * comment and the order as they are in the original file.
	 */
	private static void updateKey(String key, Properties properties, File file) {
		// Does nothing when the key is blank, missing from the properties, or there is no file to
		// write.
		if (key == null || key.length() == 0 || properties == null || properties.getProperty(key) == null) {
			return;
		}

		if (file == null) {
			return;
		}

		/* save updated properties to buffer */
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Properties writes keys in hash order, so only the one line for the key is taken from
		// this buffer.
		properties.save(buffer,null);

		/* load properties file */
		PrintWriter out = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = null;
			if (in != null) {
				data = new byte[(int)file.length()];
				if (data != null) {
					in.read(data);
				}
				in.close();
				in = null;
			}

			if (data != null) {
				/* find key in buffer that was just updated */
				BufferedReader reader = new BufferedReader(new StringReader(buffer.toString()));
				String updatedLine = null;
				String searchStr = key.toLowerCase();
				while ((updatedLine = reader.readLine()) != null && (!updatedLine.trim().toLowerCase().startsWith(searchStr)));

				/* replace only the specific key in the original file with the updated
				 * value from the properties set and for all other keys/values, use the
				 * keys/values from the original file
				 */
				out = new PrintWriter(new FileWriter(file), true);
				reader = new BufferedReader(new StringReader(new String(data)));
				String currentLine = null;
				while ((currentLine = reader.readLine()) != null) {
					// Every matching line in the original file is replaced by the same updated
					// line.
					if (currentLine.trim().toLowerCase().startsWith(searchStr)) {
						out.println(updatedLine);
					} else {
						out.println(currentLine);
					}
				}
				
				/* close reader and writer */
				reader.close();
				reader = null;

				out.close();
				out = null;
			}
		} catch (IOException ignore) {
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ignore) {
			}
			if (out != null) {
				out.close();
			}
		}

		return;
	}
    
	//No arg constructor.
	public DBConnection() {
        String db = null;
        String userid = null;
        String dbpasswd = null;
        String dbdriver = null;
        
        dbconfig = ResourceBundle.getBundle("cswadbconfig");
        
        try {
            db = dbconfig.getString("dburl");
            userid = dbconfig.getString("dbuserid");
            dbpasswd = dbconfig.getString("dbpasswd");
            ClientCrypto cc = new ClientCrypto("CLIENT_CRYPTO_KEY");
            
            /* decrypt password - when encrypted, first character is an invisible sentinel */
            try {
                // When dbpasswd does not start with the sentinel byte it is treated as plain text:
                // it is encrypted, prefixed with the sentinel and written back to the properties
                // file, while this run still connects with the plain value.
                if (!dbpasswd.startsWith(new String(new byte[] {sentinelChar}))) {
                    String encrypted = new StringBuffer(new String(new byte[] {sentinelChar}))
                        .append(cc.encrypt(dbpasswd)).toString();

                    /* update database password in configuration file (if possible) */
                    Properties props = new Properties();
                    if (props != null) {
                        InputStream in = props.getClass().getResourceAsStream("/cswadbconfig.properties");
                        if (in != null) {
                            props.load(in);
                            in.close();
                            props.put("dbpasswd", encrypted);

                            /* search class path for properties file to update password */
                            updateKey("dbpasswd", props, poorSearchClassPath("cswadbconfig.properties"));
                        }
                    }
                } else {
                    // Strips the one-byte sentinel before decrypting, so only the cipher text
                    // reaches ClientCrypto.
                    dbpasswd = cc.decrypt(dbpasswd.substring(1));
                }
            } catch (IOException ignore) {
                // An IOException from the crypto or file step becomes a MissingResourceException,
                // so the outer catch reports an incomplete configuration and leaves conn null.
                throw new MissingResourceException(new StringBuffer("could not access dbpasswd: ")
                    .append(ignore.getMessage()).toString(),
                    ((dbConnectionClass != null) ? (dbConnectionClass) : (dbConnectionClass = classForName("com.syrerio.cswa.connection.DBConnection"))).toString(),
                    "dbpasswd");
            }
                
            dbdriver = dbconfig.getString("dbdriver");
        } catch (MissingResourceException ex) {
            System.out.println("[DBLoader] DBLoader: DBConfiguration not complete.");
            System.out.println(new StringBuffer("db: ").append(db).append(" user: ").append(userid).append(" passwd: ").append(dbpasswd == null ? "null" : "********").append(" dbdriver: ").append(dbdriver).toString());
            // Returning here leaves conn null; every later call on this object will then throw
            // NullPointerException.
            return;
        }

        try {
            Class.forName(dbdriver);
            // A failed driver load or connect is only printed, so the object is still built with
            // conn null; the connection is opened again on the next call.
            conn = DriverManager.getConnection(db, userid, dbpasswd);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            retryUrl = db;
            retryUser = userid;
            retryPasswd = dbpasswd;
        }
    }

	//Opens the connection again when the constructor could not.
	private Connection connection() throws SQLException {
		if (conn == null && retryUrl != null) {
			conn = DriverManager.getConnection(retryUrl, retryUser, retryPasswd);
		}
		return conn;
	}
	
	//Handles prepared statements.
	public PreparedStatement prepareStatement(String sql) throws SQLException {
    PreparedStatement stmt;
		try {
			traceService.log(10, 1, "SQL Statement: " + sql);
            stmt = connection().prepareStatement(sql);
            return stmt;
		} catch(SQLException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

	//Sets the auto commit property of the connection.
	public void setAutoCommit(boolean flag) throws SQLException {
		try {
			connection().setAutoCommit(flag);
		} catch(SQLException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}
	
	//Commits the DB.
	public void commit() throws SQLException {
		try {
			connection().commit();
		} catch(SQLException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}
    
    public Statement createStatement() throws SQLException
    {
        Statement stmt;
        try  {
            stmt = connection().createStatement();
        } catch (SQLException e) {
            System.out.println(e.getMessage() );
            e.printStackTrace();
            throw e;
        }
        return stmt;
    }

	//Closes the connection.
	protected void close() throws SQLException {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch(SQLException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}

    static Class dbConnectionClass;
    //Loads a class by name, turning a missing class into an unchecked error.
    static Class classForName(String n) {
        try {
            return Class.forName(n);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Marker byte placed before an encrypted password so a stored value can be told apart from
     * plain text.
     */
    private static final int sentinelChar = 21;
}
