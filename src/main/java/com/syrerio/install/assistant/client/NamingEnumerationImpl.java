/*
 * Walks the Vector with an index cursor that only moves forward. Because each call reads the size
 * afresh, elements appended after close make hasMore true again.
 */
package com.syrerio.install.assistant.client;

import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingEnumeration;

/**
 * Enumerates the elements of a Vector, as the answer of a registry-file query.
 */
public class NamingEnumerationImpl implements NamingEnumeration {

  private Vector elements;
  private int next=0;

  public NamingEnumerationImpl(Vector elements){
    this.elements=elements;
  }

  /**
   * Ends the enumeration by moving the cursor to the end; the Vector is left as it is.
   */
  public void close(){
    next=elements.size();
  }

  public boolean hasMore(){
    return next < elements.size();
  }

  public boolean hasMoreElements(){
    return hasMore();
  }

  public Object next(){
    return nextElement();
  }

  public Object nextElement(){
    if (!hasMore())
      throw new NoSuchElementException();
    return elements.elementAt(next++);
  }
}
