// Stand-in for com.google.android.gms.awareness.state.BeaconState (not served).
package com.google.android.gms.awareness.state;

import java.util.List;

/**
 * Unlike the real BeaconInfo, this one has no getContent.
 */
public interface BeaconState {
    List<BeaconInfo> getBeaconInfo();

    interface BeaconInfo {
        String getNamespace();

        String getType();
    }

    final class TypeFilter {
        private final String namespace;
        private final String type;

        private TypeFilter(String namespace, String type) {
            this.namespace = namespace;
            this.type = type;
        }

        public static TypeFilter with(String namespace, String type) {
            return new TypeFilter(namespace, type);
        }
    }
}
