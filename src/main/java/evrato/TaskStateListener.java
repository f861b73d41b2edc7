package evrato;

/**
 * 定义 TaskListener 接口，用于监听任务状态
 */
public interface TaskStateListener {
    /**
     * 开始任务处理
     * @param downloadInfo 更新后的下载项信息
     * @throws TaskException 任务执行异常
     */
    void startTask(DownloadInfo downloadInfo) throws TaskException;

    /**
     * 检查下载项是否接受该监听器
     * @param downloadInfo 下载项信息
     * @return true 如果接受，否则 false
     */
    boolean accepts(DownloadInfo downloadInfo);
}
