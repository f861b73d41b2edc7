// Stand-in for the maker's ResumeAction (native engine / SDK not available here).
package com.renvozo.library.arcore.state;

public class ResumeAction {
    public ResumeAction(com.renvozo.library.arcore.state.ArCoreStateCamera a0) {
    }
    public ResumeAction() {
    }
}
