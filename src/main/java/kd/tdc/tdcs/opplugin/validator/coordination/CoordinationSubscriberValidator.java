/*
 * Refuses subscription operations that would change nothing: subscribe for a record whose
 * substatus is already "1", and nosubscribe for any other substatus, null included. Records under
 * any other operation key always pass.
 */
package kd.tdc.tdcs.opplugin.validator.coordination;

import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.ErrorLevel;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;

/** 协同消息订阅校验 */
public class CoordinationSubscriberValidator extends HRDataBaseValidator {

    @Override
    public void validate() {
        super.validate();
        String operateKey = getOperateKey();
        for (ExtendedDataEntity dataEntity : dataEntities) {
            boolean subscribed = HRStringUtils.equals(dataEntity.getDataEntity().getString("substatus"), "1");
            if (HRStringUtils.equals(operateKey, "subscribe") && subscribed) {
                this.addMessage(dataEntity, "该消息已订阅，不能重复订阅。", ErrorLevel.Error);
            } else if (HRStringUtils.equals(operateKey, "nosubscribe") && !subscribed) {
                this.addMessage(dataEntity, "该消息未订阅，不能取消订阅。", ErrorLevel.Error);
            }
        }
    }
}
