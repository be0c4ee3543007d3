/*
 * Supplies the two home pages to a ViewPager2 and builds a new fragment each time the pager asks
 * for one.
 */
package ai.solvovex.app.akeeta.main.ui.home;

import ai.solvovex.app.akeeta.main.ui.home.tabs.CarrierHomeDevicesFragment;
import ai.solvovex.app.akeeta.main.ui.home.tabs.CarrierHomeRoomsFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * 首页的两个标签页：0 设备，1 房间
 */
public class HomeTabContentAdapter extends FragmentStateAdapter {

    public HomeTabContentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 gives the rooms page, which relies on getItemCount staying at
        // 2.
        return position == 0 ? new CarrierHomeDevicesFragment() : new CarrierHomeRoomsFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
