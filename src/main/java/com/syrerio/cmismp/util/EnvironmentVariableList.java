/*
 * Keeps an ordered list of EnvironmentVariable objects, filled one at a time or from a properties
 * stream, and add keeps at most one entry per name. Adding a name that is already present either
 * puts the new variable in the old entry's position (REPLACE option) or appends the new value to
 * the stored one. Lookups by name scan the list and take the first entry whose name matches
 * exactly. Removing an entry shifts the positions of the entries after it, so indexes held by
 * callers change.
 */
package com.syrerio.cmismp.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.PropertyResourceBundle;

public class EnvironmentVariableList {
  private ArrayList listImplementor = null;

  /**
   * Constructor
   */
  public EnvironmentVariableList() {
    this.listImplementor = new ArrayList();
  }

  /**
   * Constructor
   */
  public EnvironmentVariableList(InputStream inputStr) {
    this.listImplementor = new ArrayList();
    if (inputStr != null) {
      try {
        // Each property key becomes one variable through expandVariable, with its value read as
        // "value|type|option". The bundle reads the whole stream before any entry is added, so an
        // IOException leaves the list empty and is swallowed.
        PropertyResourceBundle propList = new PropertyResourceBundle(inputStr);
        EnvironmentVariable temp = null;
        String key = "";
        for (Enumeration e = propList.getKeys(); e.hasMoreElements();) {
          key = (String) e.nextElement();
          if (key == null || key.trim().equals("")) {
            continue;
          }
          temp = EnvironmentVariableConstants.expandVariable(key, propList.getString(key));
          if (temp != null) {
            this.add(temp);
          }
        }
      }
      catch (IOException ignore) {
      }
    }
  }

  /**
   * add method
   * 
   * @param var EnvironmentVariable
   * @param explode boolean
   */
  private void add(EnvironmentVariable var, boolean explode) {
    // A null variable, or one with a null name, is ignored, and a new name goes to the end of the
    // list. For an existing name, explode stores var itself at the old position. Otherwise the
    // stored entry keeps its own type and option and gets var's value appended: stored "/a" plus
    // new ":/b" becomes "/a:/b".
    if (var != null) {
      String key = var.getName();
      if (key != null) {
        int position = this.indexOf(key);
        if (position == -1) {
          this.listImplementor.add(var);
        }
        else {
          try {
            EnvironmentVariable temp = ((explode) ? (var) : ((EnvironmentVariable) this.listImplementor.get(position)));
            if (!explode) {
              temp.append(var.getValue());
            }
            this.listImplementor.set(position, temp);
          }
          catch (IndexOutOfBoundsException ignore) {
          }
        }
      }
    }
  }

  /**
   * add method
   * 
   * @param var EnvironmentVariable
   */
  public void add(EnvironmentVariable var) {
    if (var != null) {
      // Only REPLACE replaces; every other option, UNAPPEND and REMOVE included, takes the
      // appending path.
      this.add(var, var.getOption() == EnvironmentVariableConstants.REPLACE);
    }
  }

  /**
   * containsVariable
   * 
   * @param name String, Name of the Environment Variable being searched
   * 
   * @return boolean, Returns "true" is the Environment Variable is present. "false" if absent
   */
  public boolean containsVariable(String name) {
    boolean temp = false;
    if (name != null) {
      for (Iterator i = this.listImplementor.iterator(); i.hasNext() && !temp;) {
        temp = (name.compareTo(((EnvironmentVariable) i.next()).getName()) == 0);
      }
    }
    return temp;
  }

  /**
   * remove method
   * 
   * @param key String
   * 
   * @return EnvironmentVariable, value
   */
  public EnvironmentVariable remove(String key) {
    EnvironmentVariable var = null;
    // Finds the entry by name, then delegates to remove(EnvironmentVariable), which looks it up by
    // name again. Returns null when no entry has that name.
    if (key != null && containsVariable(key)) {
      var = this.remove((EnvironmentVariable) this.listImplementor.get(this.indexOf(key)));
    }
    return var;
  }

  /**
   * remove method
   * @param var EnvironmentVariable
   * 
   * @return EnvironmentVariable, value
   */
  public EnvironmentVariable remove(EnvironmentVariable var) {
    EnvironmentVariable temp = null;
    if (var != null) {
      int position = -1;
      String key = var.getName();
      if ((key != null) && (position = this.indexOf(key)) != -1) {
        temp = (EnvironmentVariable) this.listImplementor.remove(position);
      }
    }
    return temp;
  }

  /**
   * get method
   * 
   * @param key String
   * 
   * @return EnvironmentVariable, value
   */
  public EnvironmentVariable get(String key) {
    EnvironmentVariable var = null;
    if (key != null) {
      for (Iterator i = this.listImplementor.iterator(); i.hasNext() && (var == null);) {
        EnvironmentVariable temp = (EnvironmentVariable) i.next();
        var = ((key.compareTo(temp.getName())) == 0) ? (temp) : (null);
      }
    }
    return var;
  }

  /**
   * get method
   * 
   * @param position int
   * 
   * @return EnvironmentVariable, value
   */
  public EnvironmentVariable get(int position) {
    // Out-of-range positions, negative ones included, return null instead of throwing.
    EnvironmentVariable var = null;
    try {
      var = (EnvironmentVariable) this.listImplementor.get(position);
    }
    catch (IndexOutOfBoundsException ignore) {
    }
    return var;
  }

  /**
   * indexOf method
   * 
   * @param key String
   * 
   * @return int, index of Key
   */
  public int indexOf(String key) {
    int temp = -1;
    if (key != null) {
      // First finds the entry with that name, then its position through ArrayList.indexOf.
      // EnvironmentVariable defines no equals, so that second step compares by object identity.
      temp = ((this.get(key) == null) ? (temp) : (this.indexOf(this.get(key))));
    }
    return temp;
  }

  /**
   * indexOf method
   * 
   * @param var EnvironmentVariable
   * 
   * @return int, index of the variable
   */
  public int indexOf(EnvironmentVariable var) {
    return this.listImplementor.indexOf(var);
  }

  /**
   * iterator method
   * 
   * @return Iterator, iterator of environment variables
   */
  public Iterator iterator() {
    // The iterator walks the live list, so Iterator.remove deletes entries directly, and adding
    // entries while iterating makes the ArrayList iterator fail.
    return this.listImplementor.iterator();
  }

  /**
   * test
   * @param args
   */
  public static void main(String[] args) {
    // Prints each entry read from a fixed file. If the file is missing nothing is printed, and the
    // NullPointerException from closing the stream that never opened is caught in the finally
    // block.
    FileInputStream fin = null;
    try {
      EnvironmentVariable x = null;
      fin = new FileInputStream("C:\\env.txt");
      EnvironmentVariableList z = new EnvironmentVariableList(fin);
      for (Iterator i = z.iterator(); i.hasNext();) {
        x = (EnvironmentVariable) i.next();
        System.out.println(z.indexOf(x) + " - Name: " + x.getName() + " - Value: " + x.getValue() +
                           " - Type: " + x.getType() + " - Opt: " + x.getOption());
      }
    }
    catch (FileNotFoundException ex) {
    }
    finally {
      try {
        fin.close();
      }
      catch (Exception ex) {
      }
    }
    System.exit(0);
  }
}
