package com.elrovio.camera.ardata;

import java.util.List;

/** The AR material search answer: hot words and the numbers of the matching materials. */
public class ArSearchResponse {
    /**
     * Gson leaves this null when the answer has no data object, so check it before calling
     * getResult.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /** The answer's body. */
    public static class Data {
        private Result result;

        public Result getResult() {
            return result;
        }

        /** The hot words to offer and the material numbers found. */
        public static class Result {
            /**
             * Either list is null, not empty, when the answer leaves it out.
             */
            private List<String> hotWords;
            private List<String> materialNumbers;

            public List<String> getHotWords() {
                return hotWords;
            }

            public List<String> getMaterialNumbers() {
                return materialNumbers;
            }

            /** Same as getMaterialNumbers: the ids of the materials found. */
            public List<String> getIds() {
                return materialNumbers;
            }
        }
    }
}
