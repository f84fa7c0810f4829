/*
 * Adds MainOrgCheckValidator to the validators that the HR base operation already registers; the
 * class has no other behaviour.
 */
package kd.tdc.tdcs.opplugin.web.commorg;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tdc.tdcs.opplugin.validator.commorg.MainOrgCheckValidator;

public class MainOrgCheckOp extends HRDataBaseOp {

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        args.addValidator(new MainOrgCheckValidator());
    }
}
