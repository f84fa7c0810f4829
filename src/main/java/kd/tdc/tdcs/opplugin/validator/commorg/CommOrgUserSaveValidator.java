/*
 * Checks each communication-org user before save and adds one error per broken rule, so a record
 * may collect several: role rows must exist and each must carry an effective date, the org must be
 * set, and a user with isemp "1" must name a person.
 */
package kd.tdc.tdcs.opplugin.validator.commorg;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.ErrorLevel;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;

/** 沟通组织用户保存校验 */
public class CommOrgUserSaveValidator extends HRDataBaseValidator {

    @Override
    public void validate() {
        super.validate();
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject commOrgUser = dataEntity.getDataEntity();
            List<DynamicObject> roleEntries = commOrgUser.getDynamicObjectCollection("roleentry");
            // With no role rows only the missing-rows error is added; the date check needs at
            // least one row.
            if (roleEntries.isEmpty()) {
                this.addMessage(dataEntity, "请至少填写一行角色信息。", ErrorLevel.Error);
            } else if (roleEntries.stream().anyMatch(role -> role.getDate("roleeffectdate") == null)) {
                this.addMessage(dataEntity, "角色生效日期不能为空。", ErrorLevel.Error);
            }
            if (commOrgUser.getDynamicObject("comm") == null) {
                this.addMessage(dataEntity, "沟通组织不能为空。", ErrorLevel.Error);
            }
            if (HRStringUtils.equals(commOrgUser.getString("isemp"), "1") && commOrgUser.getDynamicObject("person") == null) {
                this.addMessage(dataEntity, "员工用户请选择员工。", ErrorLevel.Error);
            }
        }
    }
}
