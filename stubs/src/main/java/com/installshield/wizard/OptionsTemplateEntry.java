// Stand-in for the installer engine: one entry of an options-file template (title, documentation, option line).
package com.installshield.wizard;

public class OptionsTemplateEntry {
    private String title, documentation, value;

    public OptionsTemplateEntry(String title, String documentation, String value) {
        this.title = title;
        this.documentation = documentation;
        this.value = value;
    }
}
