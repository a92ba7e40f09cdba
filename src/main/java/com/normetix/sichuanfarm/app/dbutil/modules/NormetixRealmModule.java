/*
 * Declares a Realm library module whose schema contains only ServiceMessageModel, so a Realm
 * configured with it manages that one class.
 */
package com.normetix.sichuanfarm.app.dbutil.modules;

import com.normetix.sichuanfarm.app.dbutil.model.ServiceMessageModel;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {ServiceMessageModel.class}, library = true)
public class NormetixRealmModule {
    public NormetixRealmModule() {
    }
}
