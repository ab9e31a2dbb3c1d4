package com.ibm.log.cmd;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * The command channel between <TT>LogCmd</TT> and <TT>LogCmdServer</TT>: a socket carrying
 * strings, each one frame (a length and its UTF-8 text).
 */
public class Channel {

    private Socket socket;
    private DataInputStream in = null;
    private DataOutputStream out = null;

    public Channel(Socket socket) {
        this.socket = socket;
    }

    public void close() throws IOException {
        socket.close();
    }

    public void open() throws IOException {
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    /** The next string; EOFException if the other side closed. */
    public String read() throws IOException {
        return in.readUTF();
    }

    public void write(String data) throws IOException {
        out.writeUTF(data);
        out.flush();
    }
}
