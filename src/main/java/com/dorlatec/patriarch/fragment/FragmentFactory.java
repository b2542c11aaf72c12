package com.dorlatec.patriarch.fragment;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the tab fragments of one screen (MainActivity's four tabs, the album screens' photo and
 * video tabs) and keeps each one, so a tab is made once per screen.
 */
public class FragmentFactory {

    /**
     * One fragment per class. A new one made with isNew replaces the kept one.
     */
    private final Map<Class<? extends Fragment>, Fragment> fragments = new HashMap<>();

    /**
     * The fragment of the given class: the one made before, or, when there is none or isNew is
     * true, a new one made with the class's no-argument constructor.
     */
    public <T extends Fragment> T getFragment(Class<T> clazz, boolean isNew) {
        Fragment fragment = fragments.get(clazz);
        if (fragment == null || isNew) {
            try {
                // Needs an accessible no-argument constructor; otherwise the reflective error is
                // rethrown unchecked.
                fragment = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot make fragment " + clazz.getName(), e);
            }
            fragments.put(clazz, fragment);
        }
        // Cannot fail: each entry is stored under its own class.
        return clazz.cast(fragment);
    }
}
