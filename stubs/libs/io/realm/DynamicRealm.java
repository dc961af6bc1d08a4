// Part of a small in-memory replacement of Realm (io.realm) for running on the JVM: a stand-in for the served library.
package io.realm;

/**
 * Handed to RealmMigration.migrate when a configuration with a higher schema version opens an
 * existing store. The in-memory store has no schema of its own to edit.
 */
public class DynamicRealm {
    DynamicRealm() {
    }
}
