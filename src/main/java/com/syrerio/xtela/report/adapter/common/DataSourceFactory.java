package com.syrerio.xtela.report.adapter.common;

import java.io.File;

/** Makes the data source of an archived agent log; its content type comes from the application
 *  folder that the management server files it under (QoSM, STI, WSI).
 */
public class DataSourceFactory {
	private static final String[][] TYPES = {
		{ "QoSM", "application/x-qos" }, { "STI", "application/x-sti" }, { "WSI", "application/x-si" }
	};

	public static DataSource instance(final String fileName) throws DataSourceException {
		if (!new File(fileName).isFile())
			throw new DataSourceException("no data in " + fileName);
		for (int i = 0; i < TYPES.length; i++) {
			if (fileName.indexOf(File.separator + TYPES[i][0] + File.separator) >= 0) {
				final String contentType = TYPES[i][1];
				return new DataSource() {
					public Object getDataSourceType() {
						return fileName;
					}

					public String getContentType() {
						return contentType;
					}
				};
			}
		}
		throw new DataSourceException("not an agent log: " + fileName);
	}
}
