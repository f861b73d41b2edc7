package evrato;

/**
 * 下载任务抽象类
 * 扩展 BaseTask 并实现 TaskContract 接口
 */
public abstract class AbstractTaskBase extends BaseTask implements TaskContract {
}
