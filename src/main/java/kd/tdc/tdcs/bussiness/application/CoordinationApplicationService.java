/*
 * Writes status changes onto coordination tasks and keeps the in-domain message subscription rows
 * in step with subscribe and unsubscribe requests. Each method opens its own HRBaseServiceHelper
 * on the entity it touches, so the methods share no state.
 */
package kd.tdc.tdcs.bussiness.application;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/** 协同应用服务 */
public class CoordinationApplicationService {

    public void updateTaskStatus(DynamicObject[] tasks, String taskStatus, LocaleString logStr) {
        for (DynamicObject task : tasks) {
            task.set("taskstatus", taskStatus);
            // A null logStr clears taskexecinfo instead of keeping the earlier text; all tasks are
            // then saved in one call.
            task.set("taskexecinfo", logStr == null ? null : logStr.toString());
        }
        new HRBaseServiceHelper("tdcs_coordtask").save(tasks);
    }

    public void subscribeInDomainCoordMsg(List<String> msgSubNos) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("tdcs_coordmsgsub");
        for (String msgSubNo : msgSubNos) {
            // A row is created only when none with that number exists, so repeating a number adds
            // nothing.
            if (helper.loadDynamicObjectArray(new QFilter[] {new QFilter("msgsubno", "=", msgSubNo)}).length == 0) {
                DynamicObject msgSub = helper.generateEmptyDynamicObject();
                msgSub.set("msgsubno", msgSubNo);
                helper.save(new DynamicObject[] {msgSub});
            }
        }
    }

    public void unsubscribeInDomainCoordMsg(List<String> msgSubNos) {
        new HRBaseServiceHelper("tdcs_coordmsgsub").deleteByFilter(new QFilter[] {new QFilter("msgsubno", "in", msgSubNos)});
    }
}
