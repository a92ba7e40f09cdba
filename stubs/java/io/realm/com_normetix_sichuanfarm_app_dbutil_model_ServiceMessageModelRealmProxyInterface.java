// Stand-in for the accessor interface that Realm's annotation processor generates for
// ServiceMessageModel (no processor runs in this build).
package io.realm;

public interface com_normetix_sichuanfarm_app_dbutil_model_ServiceMessageModelRealmProxyInterface {
    int realmGet$code();

    void realmSet$code(int code);

    String realmGet$message();

    void realmSet$message(String message);

    int realmGet$version();

    void realmSet$version(int version);
}
