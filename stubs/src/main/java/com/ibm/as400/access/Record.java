// Stand-in for a record of a physical file member: one line of the member's local text file.
package com.ibm.as400.access;

public class Record {
    private String text = "";
    private int number;

    public Record(RecordFormat format) {
    }

    Record(String text, int number) {
        this.text = text;
        this.number = number;
    }

    public void setField(int index, String value) {
        text = value;
    }

    public int getRecordNumber() {
        return number;
    }

    public String toString() {
        return text;
    }
}
