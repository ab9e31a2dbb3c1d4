// Stand-in for the installer engine: what a product action did: a command and its data.
package com.installshield.product;

public class ProductActionEvent extends java.util.EventObject {
    private String command;
    private Object data;

    public ProductActionEvent(Object source, String command, Object data) {
        super(source);
        this.command = command;
        this.data = data;
    }
    public String getCommand() { return command; }
    public Object getData() { return data; }
}
