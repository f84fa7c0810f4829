/*
 * Adds one error for each record whose org reference is empty; records with any org pass, whatever
 * it points to.
 */
package kd.tdc.tdcs.opplugin.validator.commorg;

import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.ErrorLevel;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;

/** 主组织校验 */
public class MainOrgCheckValidator extends HRDataBaseValidator {

    @Override
    public void validate() {
        super.validate();
        for (ExtendedDataEntity dataEntity : dataEntities) {
            if (dataEntity.getDataEntity().getDynamicObject("org") == null) {
                this.addMessage(dataEntity, "主组织不能为空。", ErrorLevel.Error);
            }
        }
    }
}
