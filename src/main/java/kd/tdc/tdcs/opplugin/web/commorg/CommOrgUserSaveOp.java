/*
 * Before the save transaction, derives each communication-org user's join date, quit date and
 * status from its role entries. It then normalises the identity fields depending on whether the
 * user is an employee. A user whose derived quit date has already passed is marked exited in the
 * same pass and is removed from its cert group through CertGroupDomainService. Validation comes
 * from CommOrgUserSaveValidator, which is registered in onAddValidators.
 */
package kd.tdc.tdcs.opplugin.web.commorg;

import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tdc.tdcs.bussiness.domain.certgroup.service.CertGroupDomainService;
import kd.tdc.tdcs.bussiness.domain.commorguser.enums.CommUserStatusEnum;
import kd.tdc.tdcs.opplugin.validator.commorg.CommOrgUserSaveValidator;

public class CommOrgUserSaveOp extends HRDataBaseOp {

    @Override 
    public void onAddValidators(final AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        args.addValidator(new CommOrgUserSaveValidator());
    }
    
    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs beforeOperationArgs) {
        super.beforeExecuteOperationTransaction(beforeOperationArgs);
    	CertGroupDomainService certGroupDomainService = new CertGroupDomainService();
    	DynamicObject[] dataEntities = beforeOperationArgs.getDataEntities();
		for (DynamicObject commOrgUser : dataEntities) {
			List<DynamicObject> effectDateSortedRoleObjs = commOrgUser.getDynamicObjectCollection("roleentry").stream()
					.sorted(Comparator.comparing(r -> r.getDate("roleeffectdate"))).collect(Collectors.toList());
			// The earliest role effective date becomes both the join date and the business start
			// date. If it is today or earlier the user becomes effective; otherwise userstatus
			// keeps whatever value it already had.
			Date minRoleEffectDate = effectDateSortedRoleObjs.get(0).getDate("roleeffectdate");
			if (minRoleEffectDate.compareTo(new Date()) <= 0) {
				commOrgUser.set("userstatus", CommUserStatusEnum.EFFECT.getNumber());
			}
			List<DynamicObject> expiredDateSortedRoleObjs = commOrgUser.getDynamicObjectCollection("roleentry")
					.stream().filter(r -> r.getDate("roleexpiredate") != null)
					.sorted(Comparator.comparing(r -> r.getDate("roleexpiredate"))).collect(Collectors.toList());
			// A quit date is set only when every role has an expiry date. For example, three roles
			// expiring 1 Mar, 1 Jun and 1 Apr give a quit date of 1 Jun. If any one role has no
			// expiry, the user stays open-ended and quitdate is cleared.
			if (expiredDateSortedRoleObjs.size() == effectDateSortedRoleObjs.size() && effectDateSortedRoleObjs.size() > 0) {
				Date maxRoleExpireDate = expiredDateSortedRoleObjs.get(expiredDateSortedRoleObjs.size() - 1).getDate("roleexpiredate");
				commOrgUser.set("quitdate", maxRoleExpireDate);
			} else {
				commOrgUser.set("quitdate", null);
			}
			commOrgUser.set("joindate", minRoleEffectDate);
			commOrgUser.set("bsed", minRoleEffectDate);
			String isEmp = commOrgUser.getString("isemp");
			// An isemp value of "1" copies the name and number from the linked person and clears
			// the contact and system-user fields. A value of "0" drops the person link. Any other
			// value leaves both sets of fields untouched.
			if (HRStringUtils.equals(isEmp, "1")) {
				String personName = commOrgUser.getString("person.person.name");
				commOrgUser.set("name", personName);
				String number = commOrgUser.getString("person.person.number");
				commOrgUser.set("number", number);
				commOrgUser.set("phonenum", null);
				commOrgUser.set("email", null);
				commOrgUser.set("country", null);
				commOrgUser.set("bosuser", null);
			} else if (HRStringUtils.equals(isEmp, "0")) {
				// 清空员工信息
				commOrgUser.set("person", null);
			}
			// Reads the quit date derived above, so a user whose last role expiry is already past
			// is exited within this same save, with the leave date and modify time set to now.
			if (commOrgUser.getDate("quitdate") != null && commOrgUser.getDate("quitdate").before(new Date())) {
				Date date = new Date();
				commOrgUser.set("brled", date);
				commOrgUser.set("userstatus", CommUserStatusEnum.EXIT.getNumber());
				commOrgUser.set("modifytime", date);
				commOrgUser.set("modifier", RequestContext.get().getCurrUserId());
				// The quit call takes a map from comm id to a list of member boids; here it
				// carries a single entry for this user.
				Map<Long, List<Long>> certmemberMap = new HashMap<Long, List<Long>>(4);
				certmemberMap.put(commOrgUser.getDynamicObject("comm").getLong("id"),
						Lists.newArrayList(commOrgUser.getLong("boid")));
				certGroupDomainService.quit(certmemberMap);
			}
		}
    }
}
