/*
 * Appends one log row per call that links the task, execute type, message text and creation time,
 * and copies the task's status as it is at call time, so set the new status before logging to
 * record it.
 */
package kd.tdc.tdcs.bussiness.domain.coordination.service;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/** 协同任务执行日志领域服务 */
public class CoordTaskLogDomainService {

    public void log(DynamicObject task, String executeType, LocaleString logStr) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("tdcs_coordtasklog");
        DynamicObject taskLog = helper.generateEmptyDynamicObject();
        taskLog.set("task", task);
        taskLog.set("executetype", executeType);
        taskLog.set("taskstatus", task.getString("taskstatus"));
        taskLog.set("loginfo", logStr == null ? null : logStr.toString());
        taskLog.set("createtime", new Date());
        helper.save(new DynamicObject[] {taskLog});
    }
}
