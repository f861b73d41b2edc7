package evrato;

/**
 * Checks, when the app comes back to the foreground, whether a downloaded app has been installed.
 */
public class ResumeInstallChecker {
    public long lastCheckTime;
    public Runnable installCheck;

    public void checkInstall() {
        // With no installCheck set, checking does nothing.
        if (installCheck != null) {
            installCheck.run();
        }
    }
}
