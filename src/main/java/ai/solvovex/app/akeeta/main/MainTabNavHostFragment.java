/*
 * The main screen's NavHost, which supplies MainTabFragmentNavigator as its fragment navigator and
 * then sets the navigation graph.
 */
package ai.solvovex.app.akeeta.main;

import ai.solvovex.app.akeeta.R;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

/**
 * 主页的 NavHost: 先注册 MainTabFragmentNavigator, 再设置导航图 (res/xml/mobile_navigation)
 */
public class MainTabNavHostFragment extends NavHostFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, where the navigators are created, so the graph's destinations
        // use the custom navigator.
        getNavController().setGraph(R.xml.mobile_navigation);
    }

    @NonNull
    @Override
    protected Navigator<? extends FragmentNavigator.Destination> createFragmentNavigator() {
        // Uses this fragment's own view id as the container when it has one; an id of 0 or NO_ID
        // falls back to nav_host_fragment_container.
        int containerId = getId() != 0 && getId() != View.NO_ID ? getId() : R.id.nav_host_fragment_container;
        return new MainTabFragmentNavigator(requireContext(), getChildFragmentManager(), containerId);
    }
}
