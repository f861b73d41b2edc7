package evrato;

import android.os.RemoteException;

/**
 * 封装远程整数查询，实现 IntQuery 接口
 * 提供通过 AIDL 接口查询整数的功能
 */
public final class RemoteIntWrapper implements IntQuery {

    // 封装的远程服务实例
    public final RemoteIntService delegate;

    public RemoteIntWrapper(RemoteIntService delegate) {
        this.delegate = delegate;
    }

    /**
     * 查询整数值
     * 通过远程服务查询整数值，异常时返回 0
     * @param taskId 任务 ID
     * @return 查询到的整数值，或 0（异常）
     */
    @Override
    public int queryInt(long taskId) {
        try {
            // A RemoteException is printed and turned into 0, so callers cannot tell a failed call
            // from a real 0.
            return delegate.getInt(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
