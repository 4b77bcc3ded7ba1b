/*
 * Checks through Robolectric that the generated resource classes, the manifest's application
 * entry, two themes, several layouts and an XML resource all resolve at runtime. Each test reads
 * the same application and its Resources, built once per test instance. The id walk covers every
 * nested class of three R classes. The other tests pick fixed ids and assert the type, value or
 * attribute that runtime code is expected to find there.
 */
package com.lordarex.gdsd.mi;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdResolvesToItsTypeAndName() throws Exception {
        // Each nested class of an R class is one resource type such as string or layout, and each
        // of its public static int fields is an id of that type.
        for (Class<?> r : new Class<?>[] {R.class, com.lordarex.vortex.R.class, com.lordarex.vortex.resources.R.class}) {
            for (Class<?> type : r.getClasses()) {
                String typeName = type.getSimpleName();
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    // Style names keep dots that R field names replace with underscores, so
                    // UnityThemeSelector_Translucent is compared as
                    // UnityThemeSelector.Translucent.
                    String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
                    // Comparing joined "type/name" strings makes a failure show both the expected
                    // and the resolved pair.
                    assertEquals(typeName + "/" + name, res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
                    if (typeName.matches("drawable|mipmap")) {
                        // Drawable and mipmap ids must also load, not just resolve by name.
                        assertNotNull(name, app.getDrawable(id));
                    }
                }
            }
        }
    }

    @Test
    public void appHasLabelIconAndTheme() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(app.getString(R.string.app_name), app.getPackageManager().getApplicationLabel(info));
        assertEquals(R.mipmap.app_icon, info.icon);
        assertEquals(R.style.UnityThemeSelector, info.theme);
    }

    @Test
    public void unityThemesAreFullScreenWithoutTitle() {
        for (int style : new int[] {R.style.UnityThemeSelector, R.style.UnityThemeSelector_Translucent}) {
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(style, true);
            // Attribute order fixes the indexes read below: 0 is no title, 1 is translucent, 2 is
            // fullscreen.
            TypedArray a = theme.obtainStyledAttributes(new int[] {
                android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent, android.R.attr.windowFullscreen});
            assertTrue(a.getBoolean(0, false) && a.getBoolean(2, false));
            // Only the Translucent variant may be translucent; the plain selector must not be.
            assertEquals(style == R.style.UnityThemeSelector_Translucent, a.getBoolean(1, false));
        }
    }

    @Test
    public void layoutsInflateWithTheirViews() {
        inflates(R.layout.asc_giftview, R.id.exchange_code_edittext, EditText.class,
            R.id.asc_exc_close, ImageView.class, R.id.asc_exc_button, Button.class);
        inflates(R.layout.mio_activity_paylist, R.id.ll_container, LinearLayout.class,
            R.id.tv_purchase_name, TextView.class, R.id.tv_price, TextView.class, R.id.lv_pay, ListView.class);
        inflates(R.layout.mio_item_pay, R.id.iv_logo, ImageView.class,
            R.id.tv_name, TextView.class, R.id.act_item_arrow, ImageView.class);
        inflates(R.layout.mio_login_item_method_square, R.id.mipay_method_square, LinearLayout.class,
            R.id.mio_method_square_item_icon, ImageView.class, R.id.mio_method_square_item_title, TextView.class);
        inflates(R.layout.splashad, R.id.splash_ad_container, FrameLayout.class);
    }

    /**
     * idsAndKinds alternates an Integer id with the Class its view must be, so splashad passes one
     * pair and the loop runs once with i = 0.
     */
    private void inflates(int layout, Object... idsAndKinds) {
        View root = LayoutInflater.from(app).inflate(layout, null);
        for (int i = 0; i < idsAndKinds.length; i += 2) {
            int id = (Integer) idsAndKinds[i];
            // isInstance returns false for null, so a view missing from the layout fails here too,
            // reported by its entry name.
            assertTrue(res.getResourceEntryName(id), ((Class<?>) idsAndKinds[i + 1]).isInstance(root.findViewById(id)));
        }
    }

    @Test
    public void filePathsParseAndGroupAppIdIsInteger() throws Exception {
        XmlResourceParser parser = res.getXml(R.xml.file_paths);
        // Skips the document start to the first element; the second loop then advances to its
        // first child element.
        while (parser.next() != XmlResourceParser.START_TAG) {}
        assertEquals("paths", parser.getName());
        while (parser.next() != XmlResourceParser.START_TAG) {}
        assertNotNull(parser.getAttributeValue(null, "path"));
        // Passes unless getInteger throws, which happens when the id has no integer value.
        res.getInteger(R.integer.MiLinkGroupAppID);
    }
}
