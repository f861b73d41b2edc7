package com.elrovio.camera.fr;

import java.util.List;

/**
 * The face recognition operations the server offers (read from the camera config): each has an
 * id, a title shown in the bubble and a deep link opened on a click.
 */
public class FrOperationInfo {
    /**
     * No setter: filled only when the config is parsed, so it may be null. The getter hands out
     * this same list, not a copy.
     */
    private List<FrOperation> operations;

    public List<FrOperation> getOperations() {
        return operations;
    }

    /** One operation. */
    public static class FrOperation {
        private String id;
        private String title;
        private String deepLink;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDeepLink() {
            return deepLink;
        }
    }
}
