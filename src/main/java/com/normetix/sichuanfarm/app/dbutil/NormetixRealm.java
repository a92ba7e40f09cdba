/*
 * Returns the default Realm for the calling thread; each call opens a reference that should be
 * closed.
 */
package com.normetix.sichuanfarm.app.dbutil;

import io.realm.Realm;

public class NormetixRealm {
    public static Realm getInstance() {
        return Realm.getDefaultInstance();
    }
}
