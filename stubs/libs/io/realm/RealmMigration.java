// Part of a small in-memory replacement of Realm (io.realm) for running on the JVM: a stand-in for the served library.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
