// Stand-in for the host platform.
package kd.bos.dataentity.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicObject {

    /**
     * Any property name is stored in this stub; the platform's DynamicObject holds only properties
     * declared by its entity type.
     */
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot < 0) {
            return values.get(name);
        }
        Object head = values.get(name.substring(0, dot));
        return head instanceof DynamicObject ? ((DynamicObject) head).get(name.substring(dot + 1)) : null;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    @SuppressWarnings("unchecked")
    public List<DynamicObject> getDynamicObjectCollection(String name) {
        return (List<DynamicObject>) values.computeIfAbsent(name, key -> new ArrayList<DynamicObject>());
    }
}
