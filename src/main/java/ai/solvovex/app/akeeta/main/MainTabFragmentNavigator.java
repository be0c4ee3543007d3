/*
 * A navigator for bottom tabs that keeps each tab's fragment alive and switches tabs by hiding the
 * others and showing the target. Each fragment is tagged with its destination id as a string. It
 * keeps its own back stack of destination ids, pushed in navigate and popped in popBackStack, and
 * saves and restores that stack as an int array. Fragments are looked up first in an in-memory map
 * and then by tag in the fragment manager. Every transaction uses commitNow, and both navigation
 * and the reshow after a pop skip fragment work once state is saved.
 */
package ai.solvovex.app.akeeta.main;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部导航的 Fragment 导航器: 切换时隐藏/显示, 不销毁页面 (tag = 目的地ID)
 */
@Navigator.Name("tab_fragment")
public class MainTabFragmentNavigator extends FragmentNavigator {

    /**
     * Bundle key for the saved back stack of destination ids.
     */
    private static final String KEY_BACK_STACK_IDS = "tabNavigator:backStackIds";

    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    /**
     * Tag-to-fragment map filled by showTab. A new navigator starts with it empty, which is why
     * lookups fall back to tags.
     */
    private final Map<String, Fragment> mTabFragments = new LinkedHashMap<>();
    /**
     * Destination ids, oldest first, with the current tab last. It is not final because
     * onRestoreState replaces it.
     */
    private ArrayDeque<Integer> mBackStack = new ArrayDeque<>();

    public MainTabFragmentNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // Committing after onSaveState throws an IllegalStateException, so the request is dropped
        // and null is returned, adding no entry.
        if (mFragmentManager.isStateSaved()) {
            return null;
        }
        // Single-top applies only when the requested destination is already on top. E.g. with
        // stack [A, B], navigating to B with single-top reshows B and adds nothing.
        boolean singleTop = navOptions != null && navOptions.shouldLaunchSingleTop()
                && !mBackStack.isEmpty() && mBackStack.peekLast() == destination.getId();
        // Runs even in the single-top case. Arguments are applied only when the fragment is
        // created here.
        showTab(destination, args);
        if (singleTop) {
            return null;
        }
        mBackStack.add(destination.getId());
        return destination;
    }

    @Override
    public boolean popBackStack() {
        if (mBackStack.isEmpty()) {
            return false;
        }
        // Drops the current entry; that tab's fragment stays added and is only hidden when another
        // tab is shown.
        mBackStack.removeLast();
        // If the stack is now empty, nothing is reshown and true is still returned. After a state
        // save the entry is popped with no change on screen.
        if (!mBackStack.isEmpty() && !mFragmentManager.isStateSaved()) {
            Fragment top = findTabFragment(String.valueOf(mBackStack.peekLast()));
            if (top != null) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                hideOthers(ft, top);
                ft.show(top);
                ft.setPrimaryNavigationFragment(top);
                ft.setReorderingAllowed(true);
                ft.commitNow();
            }
        }
        return true;
    }

    private void showTab(Destination destination, Bundle args) {
        String tag = String.valueOf(destination.getId());
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Fragment target = findTabFragment(tag);
        if (target == null) {
            String className = destination.getClassName();
            // A name starting with '.' is relative to the app package; e.g. ".ui.HomeFragment"
            // becomes the package name followed by ".ui.HomeFragment".
            if (className.charAt(0) == '.') {
                className = mContext.getPackageName() + className;
            }
            // Created through the manager's FragmentFactory, so a custom factory set on the
            // manager is used.
            target = mFragmentManager.getFragmentFactory().instantiate(mContext.getClassLoader(), className);
            target.setArguments(args);
            hideOthers(ft, target);
            ft.add(mContainerId, target, tag);
        } else {
            hideOthers(ft, target);
            ft.show(target);
        }
        // Stored even when the fragment was found by tag, so later lookups hit the map first.
        mTabFragments.put(tag, target);
        // Making it primary lets getPrimaryNavigationFragment return the tab that is shown.
        ft.setPrimaryNavigationFragment(target);
        ft.setReorderingAllowed(true);
        ft.commitNow();
    }

    /**
     * Checks the map first, then the manager's tag lookup, which finds fragments the manager holds
     * but the map does not.
     */
    private Fragment findTabFragment(String tag) {
        Fragment fragment = mTabFragments.get(tag);
        return fragment != null ? fragment : mFragmentManager.findFragmentByTag(tag);
    }

    /**
     * 隐藏其他 tab (含尚未提交完成的)
     */
    private void hideOthers(FragmentTransaction ft, Fragment target) {
        // Starts from the map, which can hold tabs the manager does not list yet, then adds any
        // manager fragment with an integer tag.
        List<Fragment> tabs = new ArrayList<>(mTabFragments.values());
        for (Fragment fragment : mFragmentManager.getFragments()) {
            // Tags made only of digits, with an optional minus sign, mark tab fragments because
            // destination ids are ints. E.g. "42" and "-7" match, while "dialog" does not.
            if (!tabs.contains(fragment) && fragment.getTag() != null && fragment.getTag().matches("-?\\d+")) {
                tabs.add(fragment);
            }
        }
        for (Fragment fragment : tabs) {
            // An identity check; the target is never hidden here, and the caller shows or adds it.
            if (fragment != target) {
                ft.hide(fragment);
            }
        }
    }

    /**
     * 当前显示的 Fragment
     */
    public Fragment getPrimaryNavigationFragment() {
        return mFragmentManager.getPrimaryNavigationFragment();
    }

    /**
     * 已加入的各 tab 的 Fragment
     */
    public List<Fragment> getFragments() {
        return mFragmentManager.getFragments();
    }

    /**
     * 按类型找已加入的 tab Fragment
     */
    public Fragment getAddedFragmentByClass(Class clazz) {
        // Returns the first added fragment that is an instance of clazz, including subclasses, or
        // null if none is.
        for (Fragment fragment : getFragments()) {
            if (clazz.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public Bundle onSaveState() {
        // Ids are written in stack order, so restoring rebuilds the same order.
        Bundle bundle = new Bundle();
        int[] ids = new int[mBackStack.size()];
        int i = 0;
        for (Integer id : mBackStack) {
            ids[i++] = id;
        }
        bundle.putIntArray(KEY_BACK_STACK_IDS, ids);
        return bundle;
    }

    @Override
    public void onRestoreState(@Nullable Bundle savedState) {
        if (savedState == null) return;
        int[] ids = savedState.getIntArray(KEY_BACK_STACK_IDS);
        // The stack is replaced only when the array is present. Fragment visibility is not touched
        // here.
        if (ids != null) {
            mBackStack = new ArrayDeque<>();
            for (int id : ids) {
                mBackStack.add(id);
            }
        }
    }
}
