// Stand-in for the host platform.
package kd.hr.hbp.opplugin.validator;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.ErrorLevel;

public class HRDataBaseValidator {

    protected ExtendedDataEntity[] dataEntities;

    private String operateKey;

    private final List<Map.Entry<DynamicObject, String>> messages = new ArrayList<>();

    public void validate() {
    }

    public String getOperateKey() {
        return operateKey;
    }

    /**
     * The level is dropped here, keeping only record and text, whereas the platform's validator
     * keeps each message's level.
     */
    public void addMessage(ExtendedDataEntity dataEntity, String message, ErrorLevel level) {
        messages.add(new SimpleEntry<>(dataEntity.getDataEntity(), message));
    }

    public List<Map.Entry<DynamicObject, String>> run(String operateKey, DynamicObject[] records) {
        this.operateKey = operateKey;
        this.dataEntities = Arrays.stream(records).map(ExtendedDataEntity::new).toArray(ExtendedDataEntity[]::new);
        messages.clear();
        validate();
        return new ArrayList<>(messages);
    }
}
