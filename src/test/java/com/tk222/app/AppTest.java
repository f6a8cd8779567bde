/*
 * Checks with JUnit that the build constants describe a non-debug release under R's package, and
 * that every field in R's nested classes is a unique app resource id.
 */
package com.tk222.app;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class AppTest {
    @Test
    public void buildIdentityNamesThisReleaseOfTheApp() {
        assertEquals(R.class.getPackageName(), BuildConfig.APPLICATION_ID);
        assertEquals("release", BuildConfig.BUILD_TYPE);
        assertEquals("1.0.0", BuildConfig.VERSION_NAME);
        assertEquals(10000, BuildConfig.VERSION_CODE);
        assertFalse(BuildConfig.DEBUG);
    }

    @Test
    public void resourceIdsAreUniqueAppIdsWithOneTypeBytePerClass() throws Exception {
        Set<Integer> ids = new HashSet<>();
        Map<Integer, Class<?>> typeOwners = new HashMap<>();
        Class<?>[] types = R.class.getDeclaredClasses();
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                // Passing null reads each field as a static int.
                int id = field.getInt(null);
                // The top byte of every id must be 0x7f.
                assertEquals(field.getName(), 0x7f, id >>> 24);
                // computeIfAbsent stores the first class seen for a type byte and returns the
                // stored owner. An id whose byte (0x7f020001 gives 0x02) was first claimed by
                // another class fails here.
                assertEquals(field.getName(), type, typeOwners.computeIfAbsent((id >> 16) & 0xff, t -> type));
                assertTrue(field.getName() + " repeats", ids.add(id));
            }
        }
        // each type byte has one owner, so one byte per class means as many bytes as classes
        assertEquals(types.length, typeOwners.size());
    }
}
