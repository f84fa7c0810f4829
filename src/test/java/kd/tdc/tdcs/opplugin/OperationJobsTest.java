/*
 * Drives each operation plugin through OperationServiceHelper.executeOperate and checks the
 * returned validation messages, the fields written on the records and the rows left in related
 * entities. The store behind HRBaseServiceHelper is static and outlives each test, so each count
 * filters on values that only one test uses, such as group 501 or number T-1.
 */
package kd.tdc.tdcs.opplugin;

import static kd.bos.servicehelper.operation.OperationExample.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tdc.tdcs.bussiness.domain.commorguser.enums.CommUserStatusEnum;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;
import kd.tdc.tdcs.opplugin.web.commorg.CommOrgUserSaveOp;
import kd.tdc.tdcs.opplugin.web.commorg.MainOrgCheckOp;
import kd.tdc.tdcs.opplugin.web.coordination.CoordinationManualOp;
import kd.tdc.tdcs.opplugin.web.coordination.CoorinationSubscriberOp;

public class OperationJobsTest {

    private static final String TODO = CoordTaskStatusEnum.TO_BE_EXECUTE.getStatus();

    private static final String HANDLED = CoordTaskStatusEnum.MANUAL_HANDLED.getStatus();

    /**
     * The returned list holds validation messages only, so its size is the number of errors, not
     * of saved records.
     */
    private static List<String> run(HRDataBaseOp op, String key, DynamicObject... records) {
        return OperationServiceHelper.executeOperate(op, key, "tdcs_test", records);
    }

    /**
     * Filters with "=", so a DynamicObject value matches only that same stored instance.
     */
    private static int count(String entityName, String property, Object value) {
        return new HRBaseServiceHelper(entityName).loadDynamicObjectArray(new QFilter[] {new QFilter(property, "=", value)}).length;
    }

    /**
     * Builds a user with boid 7 and an empty person. Dates are read in pairs, effective then
     * expiry, with one role row per pair, so the count must be even.
     */
    private static DynamicObject user(String isEmp, long commId, Date... effectAndExpire) {
        DynamicObject user = record("comm", record("id", commId), "boid", 7L, "isemp", isEmp, "person", record());
        for (int i = 0; i < effectAndExpire.length; i += 2) {
            user.getDynamicObjectCollection("roleentry").add(record("roleeffectdate", effectAndExpire[i], "roleexpiredate", effectAndExpire[i + 1]));
        }
        return user;
    }

    @Test
    public void savingUsersDerivesDatesAndExitsThoseWhoseRolesAllExpired() {
        new HRBaseServiceHelper("tdcs_certgroupmember").save(new DynamicObject[] {record("comm", record("id", 501L), "member", 7L), record("comm", record("id", 502L), "member", 7L)});
        DynamicObject user = user("1", 501L, new Date(5000), new Date(9000), new Date(1000), new Date(6000));
        DynamicObject noRoles = user("1", 501L);
        DynamicObject openEnded = user("0", 503L, new Date(1000), new Date(2000), new Date(3000), null);
        assertEquals(1, run(new CommOrgUserSaveOp(), "save", user, noRoles, openEnded).size());
        assertEquals(new Date(1000), user.getDate("joindate"));
        assertEquals(new Date(1000), user.getDate("bsed"));
        assertEquals(new Date(9000), user.getDate("quitdate"));
        assertEquals(CommUserStatusEnum.EXIT.getNumber(), user.getString("userstatus"));
        assertEquals(0, count("tdcs_certgroupmember", "comm.id", 501L));
        assertEquals(1, count("tdcs_certgroupmember", "comm.id", 502L));
        assertNull(openEnded.get("quitdate"));
        assertNull(openEnded.get("person"));
        assertEquals(CommUserStatusEnum.EFFECT.getNumber(), openEnded.getString("userstatus"));
    }

    @Test
    public void mainOrgCheckHoldsBackRecordWithoutOrg() {
        DynamicObject withOrg = record("org", record("id", 1L));
        DynamicObject withoutOrg = record();
        // withoutOrg is refused and never saved, so only withOrg receives an id.
        assertEquals(1, run(new MainOrgCheckOp(), "save", withOrg, withoutOrg).size());
        assertNotNull(withOrg.get("id"));
        assertNull(withoutOrg.get("id"));
    }

    @Test
    public void markingTasksManuallyHandledThenUnmarking() {
        DynamicObject first = record("taskstatus", TODO);
        DynamicObject second = record("taskstatus", HANDLED);
        DynamicObject running = record("taskstatus", "C");
        assertEquals(1, run(new CoordinationManualOp(), "manuallabeling", first, second, running).size());
        assertEquals(HANDLED, first.getString("taskstatus"));
        assertEquals(HANDLED, second.getString("taskstatus"));
        assertEquals("C", running.getString("taskstatus"));
        assertEquals(1, count("tdcs_coordtasklog", "task", first));
        assertEquals(0, count("tdcs_coordtasklog", "task", running));
        run(new CoordinationManualOp(), "unmark", first);
        assertEquals(TODO, first.getString("taskstatus"));
        assertEquals("取消标记。", first.getString("taskexecinfo"));
    }

    @Test
    public void subscribingRegistersInGroupMessagesOnly() {
        RequestContext.get().setCurrUserId(7001L);
        CoorinationSubscriberOp op = new CoorinationSubscriberOp();
        DynamicObject inGroup = record("substatus", "0", "msgsubno", "T-1", "msgpublishertype", "tdcs_coordpublisher");
        DynamicObject outside = record("substatus", "0", "msgsubno", "T-2", "msgpublishertype", "other");
        assertTrue(run(op, "subscribe", inGroup, outside).isEmpty());
        assertEquals(7001L, inGroup.getLong("suber"));
        assertEquals(1, count("tdcs_coordmsgsub", "msgsubno", "T-1"));
        assertEquals(0, count("tdcs_coordmsgsub", "msgsubno", "T-2"));
        assertEquals(1, run(op, "subscribe", inGroup).size());
        assertTrue(run(op, "nosubscribe", inGroup).isEmpty());
        assertEquals("0", inGroup.getString("substatus"));
        assertEquals(0, count("tdcs_coordmsgsub", "msgsubno", "T-1"));
    }
}
