/*
 * Lists pairing guide steps, one line each, in a RecyclerView, binding each string to the
 * platform's simple list item.
 */
package ai.solvovex.app.akeeta.configuration;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 配网引导的步骤列表（每步一行文字）。
 */
public class CarrierDeviceModeStepAdapter extends RecyclerView.Adapter<CarrierDeviceModeStepAdapter.StepHolder> {
    /**
     * Owned list: setSteps copies into it, so later changes to the caller's list do not show.
     */
    private final List<String> mSteps = new ArrayList<>();

    public void setSteps(List<String> steps) {
        // Passing null would throw from addAll after the old steps are already cleared.
        mSteps.clear();
        mSteps.addAll(steps);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StepHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast holds because the root of simple_list_item_1 is a TextView.
        return new StepHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StepHolder holder, int position) {
        holder.text.setText(mSteps.get(position));
    }

    @Override
    public int getItemCount() {
        return mSteps.size();
    }

    static class StepHolder extends RecyclerView.ViewHolder {
        final TextView text;

        StepHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
