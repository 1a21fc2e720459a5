/*
 * Robolectric test that walks every layout in R.layout and keeps those the data binding mapper
 * knows by their "layout/<name>_0" tag. Each kept layout is inflated through DataBindingUtil with
 * a themed inflater and a FrameLayout parent, without attaching. The test then checks the
 * binding's class name and that each public view and included binding field is set. It gives each
 * entity-typed variable a new instance and runs the pending bindings. Failures are collected per
 * layout, so one run reports all of them.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrerel.welfare.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout that DataBinderMapper names binds through DataBindingUtil: the binding is the
 * layout's own class, each view and included binding it exposes is found, and its bindings run.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    @Test
    public void everyMappedLayoutBindsWithAllItsViews() throws Exception {
        DataBinderMapper mapper = new DataBinderMapper();
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        FrameLayout parent = new FrameLayout(inflater.getContext());
        List<String> failures = new ArrayList<>();
        int mapped = 0;
        for (Field f : R.layout.class.getFields()) {
            String name = f.getName();
            int id = f.getInt(null);
            // A tag the mapper does not know does not map to this field's id, so layouts without a
            // binding class are skipped.
            if (mapper.getLayoutId("layout/" + name + "_0") != id) {
                continue;
            }
            mapped++;
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, parent, false);
                assertEquals(bindingName(name), binding.getClass().getSimpleName());
                assertViews(binding, name);
                setVariables(binding);
                binding.executePendingBindings();
            } catch (Throwable t) {
                failures.add(name + ": " + t);
            }
        }
        // Keeps the test from passing when no layout was checked at all.
        assertTrue("the mapper names layouts", mapped > 0);
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** Each public view and included binding of the binding is set, included ones in turn. */
    private static void assertViews(ViewDataBinding binding, String path) throws IllegalAccessException {
        for (Field f : binding.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            Object value = f.get(binding);
            // Only view and binding fields must be non-null; other public instance fields are read
            // but not checked.
            if (View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType())) {
                assertTrue(path + "." + f.getName() + " is null", value != null);
            }
            if (value instanceof ViewDataBinding) {
                // The path grows by one field name per level, so a failure names the whole chain
                // of includes.
                assertViews((ViewDataBinding) value, path + "." + f.getName());
            }
        }
    }

    /** Sets each variable whose type can be made as the screens make it (entities) to a new one. */
    private static void setVariables(ViewDataBinding binding) throws ReflectiveOperationException {
        for (Method m : binding.getClass().getDeclaredMethods()) {
            Class<?>[] types = m.getParameterTypes();
            // Only public one-argument setters whose parameter is a concrete class are used;
            // primitives, interfaces and abstract types cannot be built with a no-argument
            // constructor.
            if (!Modifier.isPublic(m.getModifiers()) || !m.getName().startsWith("set") || types.length != 1
                    || types[0].isPrimitive() || types[0].isInterface() || Modifier.isAbstract(types[0].getModifiers())) {
                continue;
            }
            try {
                // getConstructor finds only a public no-argument constructor. Without one, the
                // NoSuchMethodException is caught and the setter is skipped.
                m.invoke(binding, types[0].getConstructor().newInstance());
            } catch (NoSuchMethodException e) {
                // not an entity
            }
        }
    }

    /** activity_main -> ActivityMainBinding, fragment_sign_up_4_phone -> FragmentSignUp4PhoneBinding. */
    private static String bindingName(String layout) {
        StringBuilder b = new StringBuilder();
        for (String part : layout.split("_")) {
            // Each part gets an upper-case first character, so "sign_up_4_phone" gives Sign, Up,
            // 4, Phone. An empty part from a double underscore throws at charAt, and the calling
            // loop records that as a failure.
            b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return b.append("Binding").toString();
    }
}
