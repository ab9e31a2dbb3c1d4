// Stand-in for the installer engine: a property editor of the builder's bean properties (the runner edits none).
package com.installshield.beans.editors;

public class EnumerationPropertyEditor extends java.beans.PropertyEditorSupport {
}
