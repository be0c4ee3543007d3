/*
 * Provides a fragment base that inflates the subclass's data-binding layout in onCreateView. Once
 * the view exists, it fetches a ViewModel typed by the first generic argument and then calls init
 * with the arguments bundle, followed by setupListener. While the fragment is attached, the host
 * activity is the store owner, so fragments in one activity that ask for the same class share one
 * instance. The factory, the provider and the ViewModel are each created once and then kept in
 * fields.
 */
package ai.solvovex.app.akeetabone.mvvm;

import ai.solvovex.app.akeetabone.base.BoneFragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * App MVVM Fragment 基类
 */
public abstract class BoneMvvmFragment<VM extends BoneSubViewModel, VDB extends ViewDataBinding> extends BoneFragment {

    /**
     * Cached so later view recreations reuse the same provider and store owner.
     */
    private ViewModelProvider viewModelProvider;
    private ViewModelProvider.Factory viewModelFactory;

    /**
     * Kept across onDestroyView and onViewCreated cycles, because createViewModel skips the lookup
     * once this is set.
     */
    public VM viewModel;
    public VDB dataBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        dataBinding = DataBindingUtil.inflate(inflater, getContentViewId(), container, false);
        dataBinding.setLifecycleOwner(this);
        return dataBinding.getRoot();
    }

    @Override
    protected abstract int getContentViewId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("Robin","onViewCreated --- "+getClass().getSimpleName());
        // Runs before init, so init and setupListener can use viewModel; getArguments is null when
        // no arguments were set.
        createViewModel();
        init(getArguments());
        setupListener();
    }
    protected abstract void setupListener();

    /**
     * 优先使用宿主Activity作为ViewModelStoreOwner
     */
    private ViewModelStoreOwner findViewModelStoreOwner() {
        // getActivity is null only when the fragment is not attached, and the fragment's own store
        // is then used.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            return activity;
        }
        return this;
    }

    /**
     * 根据泛型获取ViewModel类型
     */
    private Class<VM> getViewModelClass() {
        Class modelClass;
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // Same rule as the activity base: the subclass must directly extend this class with a
            // concrete VM type, or BoneSubViewModel is used.
            modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            modelClass = BoneSubViewModel.class;
        }
        return modelClass;
    }

    private void createViewModel() {
        final Activity activity = getActivity();
        Class<VM> modelClass = getViewModelClass();
        if (viewModelFactory == null) {
            viewModelFactory = new ViewModelProvider.Factory() {
                @Override
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    // Uses the activity captured when the factory was first built.
                    return ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()).create(modelClass);
                }
            };
        }

        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(findViewModelStoreOwner(), viewModelFactory);
        }

        if (viewModel == null) {
            viewModel = viewModelProvider.get(modelClass);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("Robin","onDestroyView --- "+getClass().getSimpleName());
    }

}
