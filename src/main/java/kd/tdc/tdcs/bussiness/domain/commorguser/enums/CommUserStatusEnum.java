/*
 * Codes stored in userstatus: "1" while the user is in effect, "2" once exited.
 */
package kd.tdc.tdcs.bussiness.domain.commorguser.enums;

/** 沟通组织用户状态 */
public enum CommUserStatusEnum {

    EFFECT("1"),

    EXIT("2");

    private final String number;

    CommUserStatusEnum(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
