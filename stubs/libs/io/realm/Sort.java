// Part of a small in-memory replacement of Realm (io.realm) for running on the JVM: a stand-in for the served library.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
