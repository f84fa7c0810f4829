/*
 * Removes group-member rows: for each map entry, keyed by group id, one delete matches rows of
 * that group whose member is in the listed ids, so the same members stay in other groups.
 */
package kd.tdc.tdcs.bussiness.domain.certgroup.service;

import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/** 认证组领域服务 */
public class CertGroupDomainService {

    public void quit(Map<Long, List<Long>> certmemberMap) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("tdcs_certgroupmember");
        certmemberMap.forEach((commId, memberBoids) -> helper.deleteByFilter(
                new QFilter[] {new QFilter("comm.id", "=", commId), new QFilter("member", "in", memberBoids)}));
    }
}
