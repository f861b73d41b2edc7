/*
 * Runnable that, holding the lock from LiveData.access$000, swaps access$100's value for
 * access$200() and then passes the taken value to setValue.
 */
package android.arch.lifecycle;

class q implements Runnable{
    final LiveData a;

    q(LiveData data){
        this.a = data;
    }

    @Override
    public void run() {
        Object innerValue;
        synchronized(LiveData.access$000(a)) {
            innerValue = LiveData.access$100(a);
            LiveData.access$102(a, LiveData.access$200());
        }
        a.setValue(innerValue);
    }
}
