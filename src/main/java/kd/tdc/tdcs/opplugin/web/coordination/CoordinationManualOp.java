/*
 * Runs after the manual-labeling or unmark operation commits. Each selected coordination task gets
 * the current time as both its start and end, and the status chosen by the operation key. A
 * manual-execution log entry is written per task. The whole batch is then passed, with the same
 * status and log text, to CoordinationApplicationService.updateTaskStatus. The fields written here
 * are requested in onPreparePropertys, so they are loaded on the entities.
 */
package kd.tdc.tdcs.opplugin.web.coordination;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tdc.tdcs.bussiness.application.CoordinationApplicationService;
import kd.tdc.tdcs.bussiness.domain.coordination.service.CoordTaskLogDomainService;
import kd.tdc.tdcs.common.constants.coordination.CoordExecuteTypeEnum;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;
import kd.tdc.tdcs.opplugin.validator.coordination.CoordinationTaskValidator;

/**
 * 手工处理执行结果
 *
 */
public class CoordinationManualOp extends HRDataBaseOp {

	@Override
	public void onPreparePropertys(PreparePropertysEventArgs args) {
		// These keys make the fields set in afterExecuteOperationTransaction available on the data
		// entities the operation receives.
		List<String> fieldKeys = args.getFieldKeys();
		fieldKeys.add("taskstatus");
		fieldKeys.add("startdate");
		fieldKeys.add("enddate");
		fieldKeys.add("taskexecinfo");
	}

	@Override
	public void onAddValidators(AddValidatorsEventArgs args) {
		super.onAddValidators(args);
		args.addValidator(new CoordinationTaskValidator());
	}

	@Override
	public void afterExecuteOperationTransaction(AfterOperationArgs args) {
	    CoordTaskLogDomainService coordTaskLogDomainService = new CoordTaskLogDomainService();
	    CoordinationApplicationService coordinationApplicationService = new CoordinationApplicationService();
		String operationKey = args.getOperationKey();
		DynamicObject[] taskDys = args.getDataEntities();
		String updateTaskStatus = "";
		LocaleString logStr = null;
		// Taken once, so every task in the batch receives identical start and end values.
		long currentTimeMillis = System.currentTimeMillis();
		// The key manuallabeling moves tasks to MANUAL_HANDLED, and unmark moves them back to
		// TO_BE_EXECUTE. For any other key the status stays an empty string and the log text stays
		// null.
		if (HRStringUtils.equals(operationKey, "manuallabeling")) {
			// 要更新的任务状态
			updateTaskStatus = CoordTaskStatusEnum.MANUAL_HANDLED.getStatus();
			logStr = ResManager.getLocaleString("标记手工处理。", "CoordinationManualOp_01", "tdc-tdcs-opplugin");
		} else if (HRStringUtils.equals(operationKey, "unmark")) {
			updateTaskStatus = CoordTaskStatusEnum.TO_BE_EXECUTE.getStatus();
			logStr = ResManager.getLocaleString("取消标记。", "CoordinationManualOp_02", "tdc-tdcs-opplugin");
		}
		// Copied into effectively final locals so the lambda below can capture them.
		LocaleString finalLogStr = logStr;
		String finalUpdateTaskStatus = updateTaskStatus;
		Arrays.stream(taskDys).forEach(taskDy -> {
			// 更新开始时间
			taskDy.set("startdate", currentTimeMillis);
			// 更新结束时间
			taskDy.set("enddate", currentTimeMillis);
			taskDy.set("taskstatus", finalUpdateTaskStatus);
			// 写执行日志状态
			coordTaskLogDomainService.log(taskDy, CoordExecuteTypeEnum.MANUAL_EXECUTION.getType(), finalLogStr);
		});
	    // 更新任务状态
	    coordinationApplicationService.updateTaskStatus(taskDys, updateTaskStatus, logStr);
	}
}
