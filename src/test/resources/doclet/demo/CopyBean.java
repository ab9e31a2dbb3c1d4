package demo;

/**
 * Copies a file at install time.
 * @ismpDescription Copies the <b>source</b> file to the target directory.
 * @ismpDetails The <b>Copy</b> bean copies one file.
 * @ismpCategories /Actions/Demo
 * @ismpProperty source
 * The file to copy.
 * displayName Source file
 * @ismpProperty target
 * The directory to copy into.
 * displayName Target directory
 * hidden false
 */
public class CopyBean {
    public String getSource() { return null; }
    public void setSource(String s) { }
    public String getTarget() { return null; }
    public void setTarget(String s) { }
}
