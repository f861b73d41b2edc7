/*
 * Declares the storage operations for DownloadInfo records and their DownloadChunk items. These
 * cover single-record lookups by id combined with a status, a timestamp, names or a flag, and list
 * lookups by title, key, package or domain. They also cover state checks, field updates, deletion
 * and clearing, and per-id reading, saving, replacing and deleting of chunks. Every method is
 * abstract, so what happens for a missing record is left to the implementation.
 */
package evrato;

import java.util.List;

/**
 * 下载信息 DAO (数据访问对象) 接口
 * 提供数据库操作方法，用于管理下载信息及其项数据
 */
public interface DownloadInfoDao {

    // 根据ID获取下载信息
    DownloadInfo findById(int downloadId);

    // 根据ID获取第一个下载信息
    DownloadInfo findFirst(int downloadId);

    // 根据ID获取最后一个下载信息
    DownloadInfo findLast(int downloadId);

    // 根据ID和下载状态获取下载信息
    DownloadInfo findByIdAndStatus(int downloadId, int status);

    DownloadInfo findFirstById(int downloadId, long isOnlyWifi);

    // 根据ID和创建时间获取下载信息
    DownloadInfo findByIdAndTimestamp(int downloadId, long createTime);

    // 根据标题获取下载信息列表
    List<DownloadInfo> findAllByName(String title);

    /**
     * Lookup by an arbitrary string value; it returns a list because several records may match.
     */
    List<DownloadInfo> findAllByKey(String value);

    // 根据包名获取下载信息列表
    List<DownloadInfo> findAllByPackage(String packageName);

    // 根据域名获取下载信息列表
    List<DownloadInfo> findAllByDomain(String url);

    // 根据下载状态获取下载信息
    DownloadInfo findByStatus(int status);

    // 根据ID和创建时间范围获取最新下载信息
    DownloadInfo findLatestById(int downloadId, long createTime);

    DownloadInfo findByIdAndPeriod(int downloadId, long createTime);

    // 根据ID、时间、包名和目标文件名获取下载信息
    DownloadInfo findByIdTimeAndNames(int downloadId, long createTime, String packageName, String targetFileName);

    // 获取ID对应的已完成下载信息
    DownloadInfo findCompleted(int downloadId);

    // 检查指定ID是否有下载信息
    boolean isActive(int downloadId);

    /**
     * Takes no id, so it answers for the whole store rather than for one download.
     */
    boolean isEmpty();

    boolean hasPending();

    // 更新下载信息
    void update(DownloadInfo downloadInfo);

    // 删除下载信息
    void deleteById(int downloadId);

    // 检查指定下载信息是否存在
    boolean exists(DownloadInfo DownloadInfo);

    // 检查指定ID的下载信息是否已移除
    boolean isRemoved(int downloadId);

    /**
     * Writes the passed ints to the record for downloadId; the sibling methods below add a long
     * timestamp to the written values.
     */
    void updateFlags(int downloadId, int idMSetTo0, int idSSetTo0, int c);

    void updateFlagsAndTime(int downloadId, int valueAfterDecrement, int idSSetTo0, long fromServerUpdateTime);

    void updateStatusAndTime(int downloadId, int hasData, long newFirstTimestamp);

    // 删除所有下载信息
    void clearAll();

    // 根据 ID 获取所有项信息
    List<DownloadChunk> findItemsById(int downloadId);

    // 保存单个项信息
    void saveItem(DownloadChunk item);

    // 根据 ID 覆盖项信息
    void replaceItemsForId(int downloadId, List<DownloadChunk> items);

    /**
     * Takes the same arguments as replaceItemsForId; the interface itself does not say how saving
     * differs from replacing.
     */
    void saveItemsForId(int downloadId, List<DownloadChunk> items);

    // 删除单个项信息
    void deleteItem(DownloadChunk item);
}
