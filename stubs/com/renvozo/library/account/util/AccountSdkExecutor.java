// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountSdkExecutor: one background
// thread for the SDK's work.
package com.renvozo.library.account.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccountSdkExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
