/*
 * Lets the user type or pick a name for a new room in the house whose ID arrives in the start
 * extras, and sends it to the view model to create the room. A three-column grid of recommended
 * names, read from a string array resource, fills the name field when tapped. The toolbar's option
 * button is enabled only while the field holds text. A successful create only marks dataChanged,
 * and leaving the page afterwards reports RESULT_OK to the caller. A result from any page started
 * here also finishes this one with RESULT_OK.
 */
package ai.solvovex.app.akeeta.room;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.CarrierSimpleRoomModel;
import ai.solvovex.app.akeeta.databinding.ActivityRoomAddBinding;
import ai.solvovex.app.akeetabone.base.QuickAdapter;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;
import ai.solvovex.app.akeetabone.utils.ToastUtils;
import ai.solvovex.app.akeetabone.utils.ViewSizeUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * 自定义房间名称
 *  */
public class CarrierNewRoomActivity extends BoneImmersiveMvvmActivity<CarrierNewRoomViewModal, ActivityRoomAddBinding> implements View.OnClickListener {
    /**
     * This is read only from the start extras in init and is passed unchanged to addRoom.
     */
    String houseID;
    /**
     * Set by a successful create; when true, leaving through the toolbar or the back key returns
     * RESULT_OK.
     */
    boolean dataChanged;
    private final int REQUEST_CODE_DEFAULT = 1000;
    private RecommendNamesAdapter adapter;

    public static Intent buildStartIntent(String houseID) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierNewRoomActivity.class);
        intent.putExtra("houseID", houseID);
        return intent;
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAndBack();
            }
        });
        dataBinding.tbToolbar.setOptionOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAddRoom();
            }
        });

        MyDividerItemDecoration itemDecoration = new MyDividerItemDecoration(this);

        RecyclerView recyclerView = dataBinding.rvNewRoomRecommendNames;
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three columns here must match the column count the divider decoration assumes with i %
        // 3.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(itemDecoration);

        String[] recommendNames = getResources().getStringArray(R.array.new_room_recommend_names);
        adapter = new RecommendNamesAdapter(Arrays.asList(recommendNames));
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Setting the text fires the text watcher added in initObserveCallback, which
                // enables the add option.
                String key = adapter.getDataItem(position);
                dataBinding.cetNewRoomName.setText(key);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        initObserveCallback();
    }

    @Override
    protected void init(@Nullable Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        if (params != null) {
            // A missing key gives an empty ID; with no extras at all houseID stays null and is
            // passed as such to addRoom.
            houseID = params.getString("houseID", "");
        }
    }


    private void initObserveCallback() {
        // Only success and failure react: success records the change but leaves the page open, and
        // failure shows the response message in a toast.
        viewModel.getCreatedResultModel().observe(this, model -> {
            model.handle(new ResponseModel.StatusHandler() {
                @Override
                public void onCreate(ResponseModel responseModel) {
                }

                @Override
                public void onSuccess(ResponseModel responseModel) {
                    dataChanged = true;
                }

                @Override
                public void onFailure(ResponseModel responseModel) {
                    ToastUtils.showInfo(CarrierNewRoomActivity.this, responseModel.message());
                }

                @Override
                public void onHandling(ResponseModel responseModel) {

                }
            });
        });

        // Sets the option's starting state from the current text, since the watcher below only
        // reacts to later edits.
        if (dataBinding.cetNewRoomName.getText() != null && dataBinding.cetNewRoomName.getText().toString().length() > 0) {
            dataBinding.tbToolbar.enableOptionView();
        } else {
            dataBinding.tbToolbar.disableOptionView();
        }

        dataBinding.cetNewRoomName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text, even a single space, enables the option; only an empty field disables
                // it.
                if (s.toString().length() > 0) {
                    dataBinding.tbToolbar.enableOptionView();
                } else {
                    dataBinding.tbToolbar.disableOptionView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void doAddRoom() {
        // The name is sent exactly as typed, without trimming; this runs only from the option,
        // which is enabled only while the field is non-empty.
        String newName = dataBinding.cetNewRoomName.getText().toString();
        viewModel.addRoom(houseID, newName);
    }

    final void exitAndBack() {
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes through exitAndBack only when there is a result to report; otherwise the default
        // back handling applies.
        if (dataChanged) {
            exitAndBack();
        } else {
            super.onBackPressed();
        }
    }

    private void doGotoRoomSettinsPage(CarrierSimpleRoomModel roomModel) {
        Intent intent = CarrierRoomSettingsActivity.buildStartIntent(roomModel.getRoomID(), roomModel.getRoomName(), true);
        startActivityForResult(intent, REQUEST_CODE_DEFAULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result from a started page, whatever its request or result code, ends this page with
        // RESULT_OK.
        super.onActivityResult(requestCode, resultCode, intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_room_add;
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Draws a vertical divider at the right edge of each item in the first two columns of a
     * three-column grid, and reserves offsetTop of empty space above every item.
     */
    private static class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
        private final int COLUMN_COUNT = 3;

        private final Rect mBounds = new Rect();
        private Drawable mDivider;
        private int offsetTop;

        public MyDividerItemDecoration(Context context) {
            // 加载drawable
            mDivider = ContextCompat.getDrawable(context, R.drawable.divider_vertical_gray_line);
            // 30 dp, used both as the top gap above each item and as the extra step between
            // divider rows.
            offsetTop = ViewSizeUtil.dp2px(context, 30);
        }

        /**
         * 仅绘制竖线分隔线
         */
        private void drawHorizontal(Canvas c, RecyclerView parent) {
            c.save();
            int top;
            // With clipToPadding the first row begins below the top padding, matching where items
            // are laid out.
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop() + offsetTop;
            } else {
                top = offsetTop;
            }
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                // The column comes from the child's index among attached children, so the count
                // assumes the first attached child sits in column 0; the third column gets no
                // divider.
                int currColumn = i % 3;
                if (currColumn == (3 - 1)) {
                    continue;
                }
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
                // 每换一行，顶部位置下移一行
                if (currColumn == 0) {
                    if (i > 0) {
                        // Each new row moves top down by one item height plus the gap; for
                        // example, with offsetTop 90 px, no padding and 120 px items, row 0 starts
                        // at 90 and row 1 at 90 + 120 + 90 = 300.
                        top += child.getMeasuredHeight() + offsetTop;
                    }
                }
                // translationX is added so the line follows items while they animate; the line is
                // as wide as the drawable's intrinsic width and ends at the item's right edge.
                final int right = mBounds.right + Math.round(child.getTranslationX());
                final int left = right - mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, mBounds.bottom);
                mDivider.draw(c);
            }
            c.restore();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            drawHorizontal(c, parent);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //因为这里只绘制了竖向分割线，所以这里保证顶部有同样宽度的间距
            outRect.set(0, offsetTop, 0, 0);
        }
    }


    private static class RecommendNamesAdapter extends QuickAdapter<String> {
        public RecommendNamesAdapter(List<String> items) {
            super(items);
        }

        @Override
        public void convert(QuickViewHolder holder, String roomName, int position) {
            // The item layout's root view must be a TextView for this cast to succeed.
            TextView textView = (TextView) holder.itemView;
            textView.setText(roomName);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.view_room_add_recommend_names_item;
        }
    }


}
