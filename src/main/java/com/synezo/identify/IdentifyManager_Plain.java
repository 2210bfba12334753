package com.synezo.identify;

import java.util.Iterator;

import org.hibernate.Session;

/**
 * Gives plain numeric ids: one more than the highest numeric id stored for the object's class.
 */
public class IdentifyManager_Plain {

    private static IdentifyManager_Plain home = null;

    public static synchronized IdentifyManager_Plain singleton() {
        if (home == null)
            home = new IdentifyManager_Plain();
        return home;
    }

    /**
     * @return a new id for the object's class, "1" for the first one.
     * @throws identifyException if the stored ids can't be read.
     */
    public String getId(Session session, Object object) throws identifyException {
        String entityName = object.getClass().getName();
        try {
            long highest = 0;
            Iterator it = session.createQuery("select o.id from " + entityName + " o").list().iterator();
            while (it.hasNext()) {
                try {
                    highest = Math.max(highest, Long.parseLong(String.valueOf(it.next())));
                } catch (NumberFormatException e) {
                    // ids that are not numbers don't count
                }
            }
            return Long.toString(highest + 1);
        } catch (RuntimeException e) {
            throw new identifyException("No id could be given to a " + entityName, e);
        }
    }
}
