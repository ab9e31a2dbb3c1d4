// Stand-in for the installer engine: the result of a search in an ASCII file.
package com.installshield.wizardx.ascii;

public class SearchResult {
}
