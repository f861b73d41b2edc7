package evrato;

/**
 * NamedValue 类，保存名称（值参数不保存）
 */
public class NamedValue {

    public String name; // 名称

    /**
     * 构造函数
     * @param name 名称
     * @param value 值（未使用）
     */
    public NamedValue(String name, String value) {
        this.name = name;
    }
}
