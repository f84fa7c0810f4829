/*
 * Codes stored in taskstatus; manual handling is allowed only from "A" or "E".
 */
package kd.tdc.tdcs.common.constants.coordination;

/** 协同任务状态 */
public enum CoordTaskStatusEnum {

    TO_BE_EXECUTE("A"),

    MANUAL_HANDLED("E");

    private final String status;

    CoordTaskStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
