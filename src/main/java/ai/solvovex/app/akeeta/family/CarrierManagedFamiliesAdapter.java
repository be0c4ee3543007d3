/*
 * Binds each family to a list row that shows its name and a room-count label.
 */
package ai.solvovex.app.akeeta.family;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.CarrierSimpleFamilyModel;
import ai.solvovex.app.akeetabone.base.QuickAdapter;

/**
 * 家庭列表：家庭名字和房间数量
 */
public class CarrierManagedFamiliesAdapter extends QuickAdapter<CarrierSimpleFamilyModel> {

    public CarrierManagedFamiliesAdapter() {
        super();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.view_managed_family_item;
    }

    @Override
    public void convert(QuickViewHolder holder, CarrierSimpleFamilyModel item, int position) {
        holder.setText(R.id.tv_family_name, item.getName());
        // Uses the single-room string for 0 or 1 rooms and the multi-room one otherwise, with the
        // count as the format argument; e.g. 3 picks the multi format with 3 filled in, and 0
        // picks the single one.
        int roomCount = item.getRoomCount();
        holder.setText(R.id.tv_family_room_count, String.format(holder.getText(roomCount <= 1 ?
                R.string.switch_family_label_room_count_single :
                R.string.switch_family_label_room_count_multi), roomCount));
    }
}
