// Stand-in for the installer engine: an option of the installer's command line (given as -name).
package com.installshield.wizard;

public class CommandLineOption {
    private String name, description;

    public CommandLineOption(String name) { this(name, ""); }
    public CommandLineOption(String name, String description) {
        this.name = name;
        this.description = description;
    }
    public String getName() { return name; }
}
