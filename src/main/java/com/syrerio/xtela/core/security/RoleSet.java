package com.syrerio.xtela.core.security;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * The set of role values (ROLE.ROLEID) held by a principal.  Its string form
 * is the values in ascending order separated by commas, e.g. "3,4"; it holds
 * no blank, so it can travel inside Credentials.
 */
public class RoleSet {

    private TreeSet roles = new TreeSet();

    public RoleSet() {
    }

    /**
     * @param roles role values separated by commas (blanks around them are
     *      ignored); an empty string gives an empty set
     */
    public RoleSet(String roles) {
        StringTokenizer st = new StringTokenizer(roles, ",");
        while (st.hasMoreTokens()) {
            String role = st.nextToken().trim();
            if (role.length() > 0) {
                addRole(Integer.parseInt(role));
            }
        }
    }

    public void addRole(int role) {
        roles.add(new Integer(role));
    }

    public boolean hasRole(int role) {
        return roles.contains(new Integer(role));
    }

    /** Adds the roles of the other set (union). */
    public void add(RoleSet other) {
        roles.addAll(other.roles);
    }

    /** Removes the roles of the other set. */
    public void subtract(RoleSet other) {
        roles.removeAll(other.roles);
    }

    /** @return the role values in ascending order */
    public int[] toArray() {
        int[] values = new int[roles.size()];
        int i = 0;
        for (Iterator it = roles.iterator(); it.hasNext();) {
            values[i++] = ((Integer) it.next()).intValue();
        }
        return values;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = roles.iterator(); it.hasNext();) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(it.next());
        }
        return sb.toString();
    }
}
