/*
 * Execute-type codes; the task validator restricts only MANUAL_EXECUTION, "2".
 */
package kd.tdc.tdcs.common.constants.coordination;

/** 协同任务执行类型 */
public enum CoordExecuteTypeEnum {

    MANUAL_EXECUTION("2");

    private final String type;

    CoordExecuteTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
