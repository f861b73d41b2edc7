package evrato;

import android.os.RemoteException;

/**
 * The remote (AIDL-style) side of IntQuery; a call can fail with RemoteException.
 */
public interface RemoteIntService {
    /**
     * Callers must handle RemoteException when the remote call fails.
     */
    int getInt(long taskId) throws RemoteException;
}
