/*
 * Collects SWDInstance objects in a list in the order added and finds one by exact name. The
 * provider reference is transient, so it is not written when serialized and is null after
 * deserialization.
 */
package com.ibm.tivoli.tws4apps.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The instances found by a packages discovery, in the order found.
 */
public class SWDInstances implements Serializable {

	private transient Object ivProvider;

	private List ivInstances = new ArrayList();

	public SWDInstances(Object provider) {
		ivProvider = provider;
	}

	public void add(SWDInstance instance) {
		ivInstances.add(instance);
	}

	public SWDInstance getInstance(String name) {
		for (Iterator it = ivInstances.iterator(); it.hasNext();) {
			SWDInstance i = (SWDInstance) it.next();
			// Each stored instance needs a non-null name, or this throws NullPointerException;
			// with duplicate names the first added wins.
			if (i.getName().equals(name))
				return i;
		}
		return null;
	}

	public List getInstances() {
		return ivInstances;
	}

	public int getInstancesNumber() {
		return ivInstances.size();
	}

	public boolean containsFeatures(String name) {
		SWDInstance i = getInstance(name);
		// False both for an unknown name and for an instance with no features.
		return i != null && !i.getFeatures().isEmpty();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = ivInstances.iterator(); it.hasNext();)
			sb.append(it.next()).append(System.getProperty("line.separator", "\n"));
		return sb.toString();
	}
}
