// Stand-in for the host platform.
package kd.bos.dataentity.resource;

import kd.bos.dataentity.entity.LocaleString;

public class ResManager {

    /**
     * Ignores resourceId and project and returns the text untranslated, unlike the platform's
     * lookup by resource id.
     */
    public static LocaleString getLocaleString(String text, String resourceId, String project) {
        return new LocaleString(text);
    }
}
