package com.syrerio.cmismp.consumer.model;

import com.installshield.product.ProductBean;
import com.installshield.wizard.service.WizardServices;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.InstallStatusStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The queue of consumables, keyed by the id of the wizard bean that produced each,
 * in the order added; an item may depend on others, which then run before it.
 * consume() runs the queue.
 */
public class ConsumerStore {

    private static LinkedHashMap items = new LinkedHashMap();

    private static HashMap dependencies = new HashMap();

    private static String lastKey = null;

    public static synchronized void add(String key, Consumable c) {
        items.put(key, c);
        lastKey = key;
    }

    public static synchronized int getSize() {
        return items.size();
    }

    public static synchronized String getLastKey() {
        return lastKey;
    }

    public static synchronized void addToItemDependFrom(String key, String dependsOn) {
        List deps = (List) dependencies.get(key);
        if (deps == null)
            dependencies.put(key, deps = new ArrayList());
        deps.add(dependsOn);
    }

    /**
     * The keys in run order: queue order, each item after the items it depends on.
     */
    public static synchronized List getRunOrder() {
        List order = new ArrayList();
        Set seen = new HashSet();
        for (Iterator it = items.keySet().iterator(); it.hasNext();)
            visit((String) it.next(), order, seen);
        return order;
    }

    private static void visit(String key, List order, Set seen) {
        if (!seen.add(key) || !items.containsKey(key))
            return;
        List deps = (List) dependencies.get(key);
        if (deps != null)
            for (Iterator it = deps.iterator(); it.hasNext();)
                visit((String) it.next(), order, seen);
        order.add(key);
    }

    /**
     * Runs the queue (the InstallCockpit's part): for each item, makes its product action
     * (execclass) on the wizard's services, hands it the options, runs it and records the
     * result and its command in the InstallStatusStore. An item whose dependency failed is
     * not run. Returns the number of failed items.
     */
    public static synchronized int consume(WizardServices services) {
        InstallStatusStore status = InstallStatusStore.getInstallInstance();
        Set failed = new HashSet();
        for (Iterator it = getRunOrder().iterator(); it.hasNext();) {
            String key = (String) it.next();
            ProductItem item = (ProductItem) items.get(key);
            String desc = item.getDescription();
            List deps = (List) dependencies.get(key);
            if (deps != null && !java.util.Collections.disjoint(deps, failed)) {
                failed.add(key);
                status.addInstallFailure(desc, "not run: a previous step failed", key);
                continue;
            }
            int rc;
            String out = "";
            try {
                item.exec = Class.forName(item.getExecClass()).getDeclaredConstructor().newInstance();
                if (item.exec instanceof ProductBean)
                    ((ProductBean) item.exec).initialize(services);
                ((Consumable) item).setActionProperties();
                rc = ((Executable) item.exec).exec();
            } catch (Exception ex) {
                rc = 8;
                out = ex.toString();
            }
            String cmd = item.exec instanceof CommonProductAction ? ((CommonProductAction) item.exec).getInstallCommand() : key;
            if (rc == 0) {
                status.addInstallSuccess(desc, "", cmd);
            } else {
                failed.add(key);
                status.addInstallFailure(desc, out.length() > 0 ? out : "return code " + rc, cmd);
            }
        }
        return failed.size();
    }

    /** Empties the queue. */
    public static synchronized void clear() {
        items.clear();
        dependencies.clear();
        lastKey = null;
    }
}
