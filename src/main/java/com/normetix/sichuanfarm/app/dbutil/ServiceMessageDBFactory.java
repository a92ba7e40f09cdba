/*
 * Static helpers that save, query and delete ServiceMessageModel rows in the default Realm. The
 * write methods wrap their changes in executeTransaction, because Realm allows writes only inside
 * a transaction. saveServiceMessages and getCurrentVersionCode close the Realm they open.
 * getAllMessages and getServiceMessageModel leave it open, since their results become invalid once
 * it is closed.
 */
package com.normetix.sichuanfarm.app.dbutil;

import com.normetix.sichuanfarm.app.dbutil.model.ServiceMessageModel;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

public class ServiceMessageDBFactory {
    public static final int NULLVERSIONCODE = -1;
    public static final int VERSIONCODE = 15;

    /**
     * Copies the whole list into Realm in one transaction, so either every row is stored or none
     * is.
     */
    public static void saveServiceMessages(final List<ServiceMessageModel> messageModelList) {
        Realm realm = NormetixRealm.getInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(messageModelList);
            }
        });
        realm.close();

    }

    public static RealmResults<ServiceMessageModel> getAllMessages() {
        return NormetixRealm.getInstance().where(ServiceMessageModel.class).findAll();
    }

    /**
     * Deletes only when there is at least one row, so an empty table never opens a write
     * transaction.
     */
    public static void deleteAllServiceMessages() {
        final RealmResults<ServiceMessageModel> models = getAllMessages();
        if (models != null && models.size() > 0) {
            NormetixRealm.getInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    models.deleteAllFromRealm();
                }
            });
        }
    }

    /**
     * Returns the first row whose code equals the argument, or null when no row matches.
     */
    public static ServiceMessageModel getServiceMessageModel(int code) {
        RealmQuery<ServiceMessageModel> query = NormetixRealm.getInstance().where(ServiceMessageModel.class);
        query.equalTo("code", code);
        return query.findFirst();
    }

    /**
     * Reads the version of the first row, or returns NULLVERSIONCODE (-1) when the table is empty;
     * the value is read before finally closes the Realm, so it stays usable afterwards.
     */
    public static int getCurrentVersionCode() {
        Realm realm = NormetixRealm.getInstance();
        try {
            RealmQuery<ServiceMessageModel> query = realm.where(ServiceMessageModel.class);
            ServiceMessageModel model = query.findFirst();
            if (model == null) {
                return NULLVERSIONCODE;
            } else {
                return model.realmGet$version();
            }
        } finally {
            realm.close();
        }
    }
}
