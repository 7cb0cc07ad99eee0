/*
 * Checks every field of every nested class of R against the resources Robolectric loads at run
 * time. For each id, the resource type name must equal the nested class name, such as drawable,
 * and the entry name must equal the field name, which also serves as the failure message.
 */
package braratia.FistsOfSteel.main;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resources that aapt numbers carry the values that the checked-in R.java gives them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void everyRFieldNamesItsResource() throws Exception {
        Resources res = AppRun.app().getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getFields()) {
                int id = f.getInt(null);
                assertEquals(f.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(f.getName(), res.getResourceEntryName(id));
            }
        }
    }
}
