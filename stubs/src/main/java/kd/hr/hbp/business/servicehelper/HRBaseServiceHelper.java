// Stand-in for the host platform.
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    /**
     * This stub keeps rows by reference in a static in-memory map, where the platform helper reads
     * and writes the database.
     */
    private static final Map<String, List<DynamicObject>> STORE = new HashMap<>();

    private static long nextId = 1L;

    private final List<DynamicObject> rows;

    public HRBaseServiceHelper(String entityName) {
        rows = STORE.computeIfAbsent(entityName, key -> new ArrayList<>());
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject();
    }

    public void save(DynamicObject[] dataEntities) {
        for (DynamicObject dataEntity : dataEntities) {
            if (dataEntity.get("id") == null) {
                dataEntity.set("id", nextId++);
            }
            if (!rows.contains(dataEntity)) {
                rows.add(dataEntity);
            }
        }
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return rows.stream().filter(row -> matches(row, filters)).toArray(DynamicObject[]::new);
    }

    public void deleteByFilter(QFilter[] filters) {
        rows.removeIf(row -> matches(row, filters));
    }

    private static boolean matches(DynamicObject row, QFilter[] filters) {
        return Arrays.stream(filters).allMatch(filter -> filter.test(row));
    }
}
