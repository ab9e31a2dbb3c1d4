/*
 * Binds one string value to a PreparedStatement parameter, converting it to the JDBC type given by
 * a java.sql.Types code. Null or empty input is replaced with a fixed placeholder for that type,
 * so this method never binds SQL NULL. Any SQLException is printed to standard output along with
 * its stack trace and is not rethrown, so the caller cannot tell that a bind failed.
 */
package com.syrerio.cswa.util.jdbc;

import com.syrerio.cswa.util.trace.CSWATraceService;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

public class InsertStatement {
	
	private static TraceService traceService = null; 
	
	static { 
		traceService = CSWATraceService.getTraceService("InsertStatement"); 
	} 
	
	
	/**
	 * fieldNumber is the 1-based JDBC parameter index. Any dataType other than VARCHAR, DATE, TIME
	 * or TIMESTAMP is bound through setString, whether or not the value is empty.
	 */
	public static void setStringField(PreparedStatement stmt, int fieldNumber, int dataType, String field) {
		
		// Did we get a null or empty field?
		if (field == null || field.equals("")) {
			
			//-- Put a default value in there instead
			
			switch (dataType) {
				case Types.VARCHAR:{ 
					try {
						// A single space is bound for missing text, not an empty string.
						stmt.setString(fieldNumber," ");
					}catch (SQLException E) { 
						System.out.println(E.getMessage());
						E.printStackTrace();
					} 
					break;
				}
				case Types.DATE:{ 
					try {
						// The same 1950-01-01 day is used as the date part of the TIMESTAMP
						// placeholder below.
						stmt.setDate(fieldNumber,Date.valueOf("1950-01-01")); 
					}catch (SQLException E) { 
						System.out.println(E.getMessage());
						E.printStackTrace();
					} 
					break;
				}
				case Types.TIME:{ 
					try {
						stmt.setTime(fieldNumber,Time.valueOf("00:00:00"));
					}catch (SQLException E) { 
						System.out.println(E.getMessage());
						E.printStackTrace();
					} 
					break;
				}
				case Types.TIMESTAMP:{ 
					try {
						stmt.setTimestamp(fieldNumber,Timestamp.valueOf("1950-01-01 00:00:00"));
					}catch (SQLException E) { 
						System.out.println(E.getMessage());
						E.printStackTrace();
					} 
					break;
				}
				default:{ 
					try {
						stmt.setString(fieldNumber," ");
					}catch (SQLException E) { 
						System.out.println(E.getMessage());
						E.printStackTrace();
					} 
					break;
				}
			}
				
		} else {
			// Not a null String
			switch (dataType) {
				case Types.VARCHAR:{ 
					try {
						stmt.setString(fieldNumber,field);
					}catch (SQLException E) { 
						System.out.println(E.getMessage());
						E.printStackTrace();
					} 
					break;
				}
				case Types.DATE:{ 
					try {
						// Date.valueOf only accepts yyyy-[m]m-[d]d. Other text throws
						// IllegalArgumentException, which this catch does not handle, so it
						// reaches the caller.
						stmt.setDate(fieldNumber,Date.valueOf(field));
					}catch (SQLException E) { 
						System.out.println(E.getMessage());
						E.printStackTrace();
					} 
					break;
				}
				case Types.TIME:{ 
					try {
						// Time.valueOf requires hh:mm:ss, for example "13:05:00". Other text
						// throws IllegalArgumentException to the caller.
						stmt.setTime(fieldNumber,Time.valueOf(field)); 
					}catch (SQLException E) { 
						System.out.println(E.getMessage());
						E.printStackTrace();
					} 
					break;
				}
				case Types.TIMESTAMP:{ 
					try {
						// Timestamp.valueOf requires "yyyy-[m]m-[d]d hh:mm:ss[.f...]". A date with
						// no time part throws IllegalArgumentException to the caller.
						stmt.setTimestamp(fieldNumber,Timestamp.valueOf(field));
					}catch (SQLException E) { 
						System.out.println(E.getMessage());
						E.printStackTrace();
					} 
					break;
				}
				default:{ 
					try {
						stmt.setString(fieldNumber,field);
					}catch (SQLException E) { 
						System.out.println(E.getMessage());
						E.printStackTrace();
					} 
					break;
				}
			}
		}
	}
	
	

}
