/*
 * Runs the owner's checkInstall when the app returns to the foreground, at most once per interval
 * read from GlobalSettings (default 300000 ms). The shared throttle state is owner.lastCheckTime.
 * Pause events are ignored.
 */
package evrato;

/**
 * 生命周期回调器
 * 监听应用切回前台事件，触发安装检测
 */
public class InstallResumeListener implements AppLifecycleMonitor.Callback {

    // 拥有者实例
    public final ResumeInstallChecker owner;

    /**
     * 构造函数
     * @param owner 拥有者实例
     */
    public InstallResumeListener(ResumeInstallChecker owner) {
        this.owner = owner;
    }

    /**
     * 暂停回调 (空实现)
     */
    @Override
    public void onPause() {
        // 空实现
    }

    /**
     * 恢复回调：检查间隔，执行安装检测
     */
    @Override
    public void onResume() {
        long installInterval = GlobalSettings.INSTANCE.getLong("install_on_resume_install_interval", 300000L);

        long now = System.currentTimeMillis();
        // Example: last check at 1,000,000 and now at 1,200,000 gives 200,000, which is below
        // 300,000, so the check is skipped.
        if (now - owner.lastCheckTime < installInterval) {
            return;
        }
        // The timestamp is set before checkInstall runs, so a check that is slow or throws still
        // counts toward the interval.
        owner.lastCheckTime = System.currentTimeMillis();
        owner.checkInstall();
    }
}
