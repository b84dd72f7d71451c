/*
 * Checks that ImageUtils.getDrawableSkinID_Color looks up a color resource ID by name, using the
 * name "transparent" and the app's R.color.transparent.
 */
package com.galdenex.book2_k00.Util;

import static org.junit.Assert.*;

import com.torvatia.why.koreanhistory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void findsAColorByItsName() {
        assertEquals(R.color.transparent, ImageUtils.getDrawableSkinID_Color(RuntimeEnvironment.getApplication(), "transparent"));
    }
}
