// Stand-in for a record format of the midrange system: one text field per record.
package com.ibm.as400.access;

public class RecordFormat {
}
