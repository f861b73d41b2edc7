package evrato;

/**
 * 标记接口，继承 Tagged 接口。
 */
public interface TaggedService extends Tagged {
}
