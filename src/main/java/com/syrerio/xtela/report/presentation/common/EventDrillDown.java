package com.syrerio.xtela.report.presentation.common;

/** The log records behind one event, as an XML result set.
 */
public interface EventDrillDown {
}
