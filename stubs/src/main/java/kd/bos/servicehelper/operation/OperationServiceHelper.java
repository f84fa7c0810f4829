// Stand-in for the host platform.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;

public class OperationServiceHelper {

    /**
     * In this stub the plugin is passed in and only message texts come back, whereas the
     * platform's executeOperate takes the operation key, entity number and records and returns an
     * OperationResult.
     */
    public static List<String> executeOperate(HRDataBaseOp op, String operationKey, String entityName,
            DynamicObject[] dataEntities) {
        op.onPreparePropertys(new PreparePropertysEventArgs());
        AddValidatorsEventArgs validatorsArgs = new AddValidatorsEventArgs();
        op.onAddValidators(validatorsArgs);
        List<String> messages = new ArrayList<>();
        List<DynamicObject> passed = new ArrayList<>(Arrays.asList(dataEntities));
        for (HRDataBaseValidator validator : validatorsArgs.getValidators()) {
            for (Map.Entry<DynamicObject, String> message : validator.run(operationKey, passed.toArray(new DynamicObject[0]))) {
                messages.add(message.getValue());
                passed.remove(message.getKey());
            }
        }
        DynamicObject[] records = passed.toArray(new DynamicObject[0]);
        op.beforeExecuteOperationTransaction(new BeforeOperationArgs(operationKey, records));
        op.beginOperationTransaction(new BeginOperationTransactionArgs(operationKey, records));
        new HRBaseServiceHelper(entityName).save(records);
        op.afterExecuteOperationTransaction(new AfterOperationArgs(operationKey, records));
        return messages;
    }
}
