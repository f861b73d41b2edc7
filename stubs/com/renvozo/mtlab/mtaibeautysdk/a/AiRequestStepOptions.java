// Stand-in for the maker's AiRequestStepOptions (AI beauty SDK, not available here): the options of one AI request step (its
// name and flags); a() marks when the step starts.
package com.renvozo.mtlab.mtaibeautysdk.a;

public class AiRequestStepOptions {
    final String name;
    final boolean flagB;
    final boolean flagE;
    long startTime;

    AiRequestStepOptions(a_2 builder) {
        name = builder.name;
        flagB = builder.flagB;
        flagE = builder.flagE;
    }
    public void a() {
        startTime = System.currentTimeMillis();
    }

    public static class a_2 {
        private String name;
        private boolean flagB;
        private boolean flagE;

        public a_2 a(String a0) {
            name = a0;
            return this;
        }
        public a_2 b(boolean a0) {
            flagB = a0;
            return this;
        }
        public a_2 e(boolean a0) {
            flagE = a0;
            return this;
        }
        public AiRequestStepOptions a() {
            return new AiRequestStepOptions(this);
        }
    }
}
