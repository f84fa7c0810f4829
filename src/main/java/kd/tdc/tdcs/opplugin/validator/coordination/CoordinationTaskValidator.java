/*
 * Runs the coordination domain check on every task in the batch under the manual-execution type.
 * Each task whose check fails gets the returned error message attached at error level, so that
 * record is held back from the operation.
 */
package kd.tdc.tdcs.opplugin.validator.coordination;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.ErrorLevel;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.tdc.tdcs.bussiness.domain.coordination.service.CoordinationValidatorDomainService;
import kd.tdc.tdcs.common.constants.coordination.CoordExecuteTypeEnum;

/**
 * 协同任务校验
 *
 */
public class CoordinationTaskValidator extends HRDataBaseValidator {

    @Override
    public void validate() {
        super.validate();
        CoordinationValidatorDomainService coordinationValidatorDomainService = new CoordinationValidatorDomainService();
        // An absent or empty batch produces no messages.
        if (dataEntities == null || dataEntities.length < 1) {
            return;
        }
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject taskDy = dataEntity.getDataEntity();
            Map<String, String> validateResult = coordinationValidatorDomainService.validate(taskDy, CoordExecuteTypeEnum.MANUAL_EXECUTION.getType());
            // The service reports its outcome as a string under "result". Any value other than
            // "true" (case-insensitive), including a missing key, counts as a failure, and the
            // text under "errorMsg" becomes the error.
            if (!Boolean.parseBoolean(validateResult.get("result"))) {
                this.addMessage(dataEntity, validateResult.get("errorMsg"), ErrorLevel.Error);
            }
        }
    }
}
