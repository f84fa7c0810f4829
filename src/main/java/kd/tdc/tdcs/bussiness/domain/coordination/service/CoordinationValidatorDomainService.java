/*
 * Decides whether a task may be handled by hand and returns the verdict as strings in a map:
 * "result" holds "true" or "false", and "errorMsg" is added only on failure.
 */
package kd.tdc.tdcs.bussiness.domain.coordination.service;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tdc.tdcs.common.constants.coordination.CoordExecuteTypeEnum;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;

/** 协同任务校验领域服务 */
public class CoordinationValidatorDomainService {

    public Map<String, String> validate(DynamicObject task, String executeType) {
        String taskStatus = task.getString("taskstatus");
        // Only manual execution is restricted; it passes from status "A" or "E", so a task in any
        // other status, such as "C", fails.
        boolean passed = !HRStringUtils.equals(executeType, CoordExecuteTypeEnum.MANUAL_EXECUTION.getType())
                || HRStringUtils.equals(taskStatus, CoordTaskStatusEnum.TO_BE_EXECUTE.getStatus())
                || HRStringUtils.equals(taskStatus, CoordTaskStatusEnum.MANUAL_HANDLED.getStatus());
        Map<String, String> result = new HashMap<>(4);
        result.put("result", String.valueOf(passed));
        if (!passed) {
            result.put("errorMsg", "任务已在执行或已执行完成，不能手工处理。");
        }
        return result;
    }
}
