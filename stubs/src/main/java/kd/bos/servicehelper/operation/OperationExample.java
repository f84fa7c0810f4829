// Stand-in for the host platform: the start, playing the host.
package kd.bos.servicehelper.operation;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tdc.tdcs.opplugin.web.commorg.CommOrgUserSaveOp;
import kd.tdc.tdcs.opplugin.web.commorg.MainOrgCheckOp;
import kd.tdc.tdcs.opplugin.web.coordination.CoordinationManualOp;
import kd.tdc.tdcs.opplugin.web.coordination.CoorinationSubscriberOp;

public class OperationExample {

    public static void main(String[] args) {
        RequestContext.get().setCurrUserId(1001L);
        DynamicObject comm = record("id", 1L);
        DynamicObject user = record("comm", comm, "isemp", "0");
        user.getDynamicObjectCollection("roleentry").add(record("roleeffectdate", new Date(0), "roleexpiredate", new Date(86400000L)));
        run(new CommOrgUserSaveOp(), "save", "joindate quitdate userstatus", user, record("comm", comm));
        run(new MainOrgCheckOp(), "save", "id", record("org", comm), record());
        run(new CoordinationManualOp(), "manuallabeling", "taskstatus taskexecinfo", record("taskstatus", "A"), record("taskstatus", "C"));
        DynamicObject sub = record("substatus", "0", "msgsubno", "MSG-01", "msgpublishertype", "tdcs_coordpublisher");
        run(new CoorinationSubscriberOp(), "subscribe", "substatus suber subtime", sub, record("substatus", "1"));
    }

    private static void run(HRDataBaseOp op, String key, String fields, DynamicObject... records) {
        System.out.println(op.getClass().getSimpleName() + " " + key + " " + OperationServiceHelper.executeOperate(op, key, "tdcs_example", records));
        for (DynamicObject record : records) {
            StringBuilder line = new StringBuilder(" ");
            for (String field : fields.split(" ")) {
                line.append(' ').append(field).append('=').append(record.get(field));
            }
            System.out.println(line);
        }
    }

    public static DynamicObject record(Object... fieldValues) {
        DynamicObject record = new DynamicObject();
        for (int i = 0; i < fieldValues.length; i += 2) {
            record.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        return record;
    }
}
