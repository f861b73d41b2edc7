package app.data.paging;

import com.renvozo.template.bean.ArMaterial;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * AR_MATERIAL rows, keyed by material number. The queries select from the table rows; lists come
 * back in the order named by each query.
 */
public class ArMaterialDao extends PagedCache<ArMaterial, Integer> {

    /**
     * Ascending by sort value. Integer.compare cannot overflow the way subtraction could.
     */
    private static final Comparator<ArMaterial> BY_SORT = (a, b) -> Integer.compare(a.getSort(), b.getSort());

    public ArMaterialDao(int bufferLength, int halfBuffer, BaseDao<ArMaterial, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    @Override
    public Integer getId(ArMaterial item) {
        return item == null ? null : item.getNumber();
    }

    public ArMaterial loadByNumber(int number) {
        // A scan of every held row: the first match in table order wins. Null when no material has
        // this number.
        return first(item -> item.getNumber() == number);
    }

    /** The group's materials by sort. */
    public List<ArMaterial> loadByGroup(int groupNumber) {
        // Collections.sort is stable, so materials with equal sort keep their table order.
        return sorted(select(item -> item.getGroupNumber() == groupNumber), BY_SORT);
    }

    public List<ArMaterial> loadByGroups(List<Integer> groupNumbers) {
        // A null list matches nothing and gives an empty list.
        return sorted(select(item -> groupNumbers != null && groupNumbers.contains(item.getGroupNumber())), BY_SORT);
    }

    public List<ArMaterial> loadByIds(List<Integer> numbers) {
        return sorted(select(item -> numbers != null && numbers.contains(item.getNumber())), BY_SORT);
    }

    /** The materials with these numbers, in the order of the numbers given. */
    public List<ArMaterial> loadByItemIds(List<Integer> numbers) {
        // Unlike loadByIds, this keeps the caller's order and repeats a material whose number is
        // given twice. Null and unknown numbers are skipped. Each number costs one scan of the
        // held rows.
        List<ArMaterial> result = new ArrayList<>();
        if (numbers == null) {
            return result;
        }
        for (Integer number : numbers) {
            ArMaterial item = number == null ? null : loadByNumber(number);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    public List<ArMaterial> loadByName(String name) {
        // Case-sensitive substring match on the title. A null name or null title matches nothing.
        return select(item -> name != null && item.getTitle() != null && item.getTitle().contains(name));
    }

    /** Downloaded materials, by sort. */
    public List<ArMaterial> loadCached() {
        return sorted(select(item -> item.getIsDownload() == 1), BY_SORT);
    }

    /** Materials shown in the list: the ones in a group, by sort. */
    public List<ArMaterial> loadListMaterials() {
        return sorted(select(item -> item.getGroupNumber() > 0), BY_SORT);
    }

    /** Hot materials by hot sort. */
    public List<ArMaterial> loadDefaultHot() {
        return sorted(select(item -> item.getIsHot() == 1), (a, b) -> Integer.compare(a.getHotSort(), b.getHotSort()));
    }

    /** Downloaded materials, latest download first. */
    public List<ArMaterial> loadStored() {
        // Arguments are swapped (b before a), so the latest download time comes first.
        return sorted(select(item -> item.getIsDownload() == 1), (a, b) -> Long.compare(b.getDownloadTime(), a.getDownloadTime()));
    }

    /** Every material, by weight, highest first. */
    public List<ArMaterial> loadFilterCandidates() {
        return sorted(loadAll(), (a, b) -> Integer.compare(b.getWeight(), a.getWeight()));
    }

    /** New materials by new sort. */
    public List<ArMaterial> loadNew() {
        return sorted(select(item -> item.getIsNew() > 0), (a, b) -> Integer.compare(a.getNewSort(), b.getNewSort()));
    }

    /** Materials whose end time has passed. */
    public List<ArMaterial> loadOffline() {
        // End times are compared in epoch seconds. An end time of 0 or less never counts as
        // passed.
        long now = System.currentTimeMillis() / 1000L;
        return select(item -> item.getEndTime() > 0 && item.getEndTime() < now);
    }

    /** Collected materials, latest collection first. */
    public List<ArMaterial> loadSaved() {
        return sorted(select(item -> item.getIsCollected() == 1), (a, b) -> Long.compare(b.getCollectionTime(), a.getCollectionTime()));
    }

    /** Materials on the server that are not downloaded yet, by sort. */
    public List<ArMaterial> loadCloud() {
        // Needs both conditions: not downloaded, and a file URL that is neither null nor empty.
        return sorted(select(item -> item.getIsDownload() != 1 && item.getFileUrl() != null && !item.getFileUrl().isEmpty()), BY_SORT);
    }
}
