package com.syrerio.xtela.core.objectmodel.kernel;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A persistent date and time value; its string form is the one the statistics tables store
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class PDDateTime {
	private final Timestamp m_value;

	public PDDateTime( Date date ) {
		m_value = new Timestamp( date.getTime() );
	}

	public static PDDateTime toValue( Date date ) {
		return new PDDateTime( date );
	}

	public String toString() {
		return new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( m_value );
	}
}
