// Stand-in for the installer engine: listens to what product actions do (e.g. files created).
package com.installshield.product;

public interface ProductActionListener extends java.util.EventListener {
}
