// Stand-in for io.realm.RealmModel: the marker of stored classes.
package io.realm;

public interface RealmModel {
}
