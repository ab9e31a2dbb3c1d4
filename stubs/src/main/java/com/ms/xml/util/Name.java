// Stand-in for the legacy XML object model's element name: a plain string name.
package com.ms.xml.util;

public class Name
{
    private final String name;

    private Name(String name)
    {
        this.name = name;
    }

    public static Name create(String name)
    {
        return new Name(name);
    }

    public String toString()
    {
        return name;
    }

    public boolean equals(Object o)
    {
        return o instanceof Name && String.valueOf(name).equals(String.valueOf(((Name) o).name));
    }

    public int hashCode()
    {
        return String.valueOf(name).hashCode();
    }
}
