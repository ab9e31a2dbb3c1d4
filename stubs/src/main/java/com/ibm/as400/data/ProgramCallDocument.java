// Stand-in for a program-call document: needs no PCML file; records each call, answers it as completed.
package com.ibm.as400.data;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.StandInHost;
import java.util.HashMap;
import java.util.Map;

/**
 * Input values are kept as set. An output value that was not set is the stand-in host's answer
 * for that program: the state key "pcml.<qualified name>" (e.g. pcml.pzgen.ReturnInfo.Fil_Nam), else "".
 */
public class ProgramCallDocument {
    private String document;
    private Map<String, Object> values = new HashMap<String, Object>();

    public ProgramCallDocument(AS400 system, String document) throws PcmlException {
        this.document = document;
    }

    public void setValue(String name, String value) throws PcmlException {
        values.put(name, value);
    }

    public void setIntValue(String name, int value) throws PcmlException {
        values.put(name, Integer.valueOf(value));
    }

    public Object getValue(String name) throws PcmlException {
        Object v = values.get(name);
        return v != null ? v : StandInHost.state("pcml." + name, "");
    }

    public int getOutputsize(String name) throws PcmlException {
        return Integer.parseInt(StandInHost.state("pcml." + name + ".size", "1024"));
    }

    public boolean callProgram(String program) throws PcmlException {
        StringBuilder in = new StringBuilder();
        for (Map.Entry<String, Object> e : new java.util.TreeMap<String, Object>(values).entrySet()) {
            if (e.getKey().startsWith(program + ".")) {
                in.append(' ').append(e.getKey().substring(program.length() + 1)).append('=').append(e.getValue());
            }
        }
        StandInHost.record("PCML", document + " " + program + in);
        return true;
    }

    public AS400Message[] getMessageList(String program) throws PcmlException {
        return new AS400Message[] { new AS400Message("CPC0000", "Program " + program + " completed.", AS400Message.COMPLETION) };
    }
}
