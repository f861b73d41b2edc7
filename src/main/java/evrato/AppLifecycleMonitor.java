package evrato;

/**
 * Tells registered callbacks when the app goes to the background and back.
 */
public class AppLifecycleMonitor {
    /**
     * onPause when the app goes to the background, onResume when it comes back.
     */
    public interface Callback {
        void onPause();

        void onResume();
    }
}
