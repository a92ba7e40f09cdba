/*
 * Realm model for one service message: a numeric code, its text and a version. Each public getter
 * reads through the matching realmGet$ accessor instead of the field. For a managed instance,
 * Realm's proxy subclass overrides those accessors to read from the database. For an unmanaged
 * instance they return the plain fields.
 */
package com.normetix.sichuanfarm.app.dbutil.model;

import io.realm.RealmObject;
import io.realm.com_normetix_sichuanfarm_app_dbutil_model_ServiceMessageModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ServiceMessageModel extends RealmObject implements com_normetix_sichuanfarm_app_dbutil_model_ServiceMessageModelRealmProxyInterface {
    public int code;
    public String message;
    public int version;

    /**
     * Only instances that are a RealmObjectProxy run realm$injectObjectContext(); plain instances skip it.
     */
    public ServiceMessageModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters go through realmGet$ rather than the field so that a managed proxy returns the
     * stored value.
     */
    public int getCode() {
        return realmGet$code();
    }

    public String getMessage() {
        return realmGet$message();
    }

    public int getVersion() {
        return realmGet$version();
    }

    public int realmGet$code() {
        return code;
    }

    public String realmGet$message() {
        return message;
    }

    public int realmGet$version() {
        return version;
    }

    public void realmSet$code(int code) {
        this.code = code;
    }

    public void realmSet$message(String message) {
        this.message = message;
    }

    public void realmSet$version(int version) {
        this.version = version;
    }
}
