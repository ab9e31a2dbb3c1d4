package com.ibm.commerce.depchecker.trace;

/**
 * Turns trace entries and section boundaries into the text that a tracer writes.
 */
public interface TraceFormatter
{
    String format(TraceEntry t);

    String formatSectionHeader(String name);

    String formatSectionFooter(String name);
}
