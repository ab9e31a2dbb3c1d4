// Stand-in for a program call parameter of the midrange access API.
package com.ibm.as400.access;

public class ProgramParameter {
    /**
     * Input bytes are only stored: no call here sends them, while the toolbox sends them to the
     * host program.
     */
    private byte[] input;
    private int outputLength;
    private byte[] output;

    public ProgramParameter(int outputLength) {
        this(null, outputLength);
    }

    public ProgramParameter(byte[] input) {
        this(input, 0);
    }

    public ProgramParameter(byte[] input, int outputLength) {
        this.input = input;
        this.outputLength = outputLength;
    }

    public byte[] getOutputData() {
        return output;
    }

    void setOutputData(String value) {
        output = new AS400Text(outputLength, 0, null).toBytes(value);
    }
}
