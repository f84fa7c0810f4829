/*
 * Handles the subscribe and nosubscribe operations on coordination subscriber records inside the
 * operation transaction. It sets each record's subscription status, stamping the subscriber and
 * time on subscribe. It then forwards the message numbers of records published by
 * tdcs_coordpublisher to the in-group subscribe or unsubscribe service. The fields read and
 * written here are requested in onPreparePropertys.
 */
package kd.tdc.tdcs.opplugin.web.coordination;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tdc.tdcs.bussiness.application.CoordinationApplicationService;
import kd.tdc.tdcs.opplugin.validator.coordination.CoordinationSubscriberValidator;

public class CoorinationSubscriberOp extends HRDataBaseOp{

    @Override
	public void onPreparePropertys(PreparePropertysEventArgs args) {
		List<String> fieldKeys = args.getFieldKeys();
		fieldKeys.add("substatus");
		fieldKeys.add("suber");
		fieldKeys.add("subtime");
		fieldKeys.add("msgsubno");
		fieldKeys.add("msgpublishertype");
	}
    
    @Override 
    public void onAddValidators(AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        args.addValidator(new CoordinationSubscriberValidator());
    }
    
    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
    	super.beginOperationTransaction(args);
    	CoordinationApplicationService coordinationApplicationService = new CoordinationApplicationService();
    	String operationKey = args.getOperationKey();
		DynamicObject[] dataEntities = args.getDataEntities();
		// 订阅/取消订阅的集团内协同消息编号
        List<String> msgSubNos = Arrays.stream(dataEntities).filter(dataEntity -> dataEntity.getString("msgpublishertype").equals("tdcs_coordpublisher")).map(dataEntity -> {
			return dataEntity.getString("msgsubno");
		}).collect(Collectors.toList());
		// Taken once, so all records in the batch share the same subscriber and subscription time.
		long currUserId = RequestContext.get().getCurrUserId();
		Date subDate = new Date();
        // The subscribe key writes substatus "1" together with the user and time. The nosubscribe
        // key writes "0" and leaves suber and subtime as they were. Any other key changes nothing
        // and calls neither service.
        if (HRStringUtils.equals(operationKey, "subscribe")) {
			for (DynamicObject dataEntity : dataEntities) {
				dataEntity.set("substatus", "1");
				dataEntity.set("suber", currUserId);
				dataEntity.set("subtime", subDate);
			}
			// 集团内协同消息订阅
			coordinationApplicationService.subscribeInDomainCoordMsg(msgSubNos);
		}
		if (HRStringUtils.equals(operationKey, "nosubscribe")) {
			for (DynamicObject dataEntity : dataEntities) {
				dataEntity.set("substatus", "0");
			}
			// 集团内协同消息取消订阅
			coordinationApplicationService.unsubscribeInDomainCoordMsg(msgSubNos);
		}
	}
    	

}
